// Stand-in for ARCore (com.google.ar:core), which no registry here serves.
package com.google.ar.core;

import java.util.Collections;
import java.util.List;

/**
 * A camera frame of a camera looking straight down on one horizontal plane at y = 0.
 */
public class Frame {
  public static final float METRES_PER_PIXEL = 0.001f;
  private static final Plane PLANE = new Plane();

  private final int width;
  private final int height;

  public Frame(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * The plane's point under the screen point: x and z grow with the screen's x and y.
   */
  public List<HitResult> hitTest(float x, float y) {
    // Unlike ARCore's raycast against tracked planes, this always gives one hit, 1 mm per pixel
    // from the screen centre.
    Pose pose = Pose.makeTranslation((x - width / 2f) * METRES_PER_PIXEL, 0f, (y - height / 2f) * METRES_PER_PIXEL);
    return Collections.singletonList(new HitResult(pose, PLANE));
  }
}
