// Stand-in for ARCore (com.google.ar:core), which no registry here serves.
package com.google.ar.core;

/**
 * A fixed pose in the world.
 */
public class Anchor {
  private final Pose pose;

  Anchor(Pose pose) {
    this.pose = pose;
  }

  /**
   * Always returns the creation pose; ARCore updates an anchor's pose as tracking improves.
   */
  public Pose getPose() {
    return pose;
  }

  /** Stops the anchor's tracking; this stand-in tracks nothing, so there is nothing to release. */
  public void detach() {
  }
}
