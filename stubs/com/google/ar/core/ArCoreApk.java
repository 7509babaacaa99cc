// Stand-in for ARCore (com.google.ar:core), which no registry here serves.
package com.google.ar.core;

import android.content.Context;

/**
 * Answers that the device supports AR.
 */
public class ArCoreApk {
  private static final ArCoreApk INSTANCE = new ArCoreApk();

  /**
   * Whether the device can run ARCore.
   */
  public enum Availability {
    SUPPORTED_INSTALLED,
    UNSUPPORTED_DEVICE_NOT_CAPABLE
  }

  public static ArCoreApk getInstance() {
    return INSTANCE;
  }

  /**
   * Always SUPPORTED_INSTALLED here, whereas ARCore checks the device and the installed ARCore.
   */
  public Availability checkAvailability(Context context) {
    return Availability.SUPPORTED_INSTALLED;
  }
}
