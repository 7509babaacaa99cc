// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of the nodes; nothing renders, so its update listeners run whenever its nodes change.
 */
public class Scene extends NodeParent {
  private final Camera camera;
  private final List<OnUpdateListener> listeners = new ArrayList<>();

  /**
   * Called on each scene update.
   */
  public interface OnUpdateListener {
    void onUpdate(FrameTime frameTime);
  }

  Scene(ArSceneView view) {
    camera = new Camera(view);
  }

  public Camera getCamera() {
    return camera;
  }

  public void addOnUpdateListener(OnUpdateListener listener) {
    listeners.add(listener);
  }

  @Override
  Scene getScene() {
    return this;
  }

  void update() {
    FrameTime time = new FrameTime();
    for (OnUpdateListener listener : new ArrayList<>(listeners)) {
      listener.onUpdate(time);
    }
  }
}
