// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.ar.core.Frame;

/**
 * The AR view: a scene over the camera image of the stand-in frame.
 */
public class ArSceneView extends FrameLayout {
  private final Scene scene = new Scene(this);

  public ArSceneView(Context context) {
    super(context);
  }

  public Scene getScene() {
    return scene;
  }

  public Frame getArFrame() {
    return new Frame(getWidth(), getHeight());
  }

  /**
   * Empty here; Sceneform sets the camera stream's render priority.
   */
  public void setCameraStreamRenderPriority(int priority) {
  }
}
