// Stand-in for ARCore (com.google.ar:core), which no registry here serves.
package com.google.ar.core;

/**
 * Where a ray from a screen point meets a trackable.
 */
public class HitResult {
  private final Pose pose;
  private final Trackable trackable;

  HitResult(Pose pose, Trackable trackable) {
    this.pose = pose;
    this.trackable = trackable;
  }

  public Pose getHitPose() {
    return pose;
  }

  public Trackable getTrackable() {
    return trackable;
  }

  /**
   * The anchor keeps this pose fixed, whereas ARCore anchors keep tracking.
   */
  public Anchor createAnchor() {
    return new Anchor(pose);
  }
}
