// Stand-in for ARCore (com.google.ar:core), which no registry here serves.
package com.google.ar.core;

/**
 * A position in the world, in metres.
 */
public class Pose {
  /**
   * Holds a translation only; ARCore's Pose also holds a rotation.
   */
  private final float tx;
  private final float ty;
  private final float tz;

  private Pose(float tx, float ty, float tz) {
    this.tx = tx;
    this.ty = ty;
    this.tz = tz;
  }

  public static Pose makeTranslation(float tx, float ty, float tz) {
    return new Pose(tx, ty, tz);
  }

  public float tx() {
    return tx;
  }

  public float ty() {
    return ty;
  }

  public float tz() {
    return tz;
  }
}
