// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform;

import android.view.View;

import com.google.ar.core.Frame;
import com.google.ar.sceneform.math.Vector3;

/**
 * The camera of the scene, looking straight down as Frame.hitTest assumes.
 */
public class Camera {
  private final View view;

  Camera(View view) {
    this.view = view;
  }

  /**
   * Flat top-down scaling, not Sceneform's perspective projection.
   */
  public Vector3 worldToScreenPoint(Vector3 point) {
    return new Vector3(point.x / Frame.METRES_PER_PIXEL + view.getWidth() / 2f,
        point.z / Frame.METRES_PER_PIXEL + view.getHeight() / 2f, 0f);
  }
}
