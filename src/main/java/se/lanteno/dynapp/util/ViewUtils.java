/*
 * Tells whether the screen size class is large or bigger, by masking the size bits out of the
 * configuration's screen layout.
 */
package se.lanteno.dynapp.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * View helpers.
 */
public final class ViewUtils {
  private ViewUtils() {
  }

  /**
   * Whether the screen is large or extra large.
   */
  public static boolean isLargeLayout(Context context) {
    int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    // The size constants rise with size, so this covers both large and extra large.
    return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }
}
