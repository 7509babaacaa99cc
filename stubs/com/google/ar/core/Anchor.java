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

  public Pose getPose() {
    return pose;
  }
}
