// Stand-in for ARCore (com.google.ar:core), which no registry here serves.
package com.google.ar.core;

/**
 * The one horizontal plane of the stand-in, without bounds.
 */
public class Plane implements Trackable {
  /**
   * Always true here; ARCore tests the plane's polygon.
   */
  public boolean isPoseInPolygon(Pose pose) {
    return true;
  }
}
