// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

/**
 * A node of the scene tree; its position is kept relative to its parent node.
 */
public class Node extends NodeParent {
  private NodeParent parent;
  private Renderable renderable;
  private Vector3 localPosition = new Vector3(0f, 0f, 0f);
  private Quaternion worldRotation = new Quaternion();

  /**
   * Runs the scene's update listeners at once, whereas Sceneform runs them once per frame.
   */
  public void setParent(NodeParent parent) {
    Scene scene = getScene();
    this.parent = parent;
    changed(scene);
  }

  @Override
  Scene getScene() {
    return parent == null ? null : parent.getScene();
  }

  void changed(Scene scene) {
    Scene current = scene != null ? scene : getScene();
    if (current != null) {
      current.update();
    }
  }

  public Renderable getRenderable() {
    return renderable;
  }

  public void setRenderable(Renderable renderable) {
    this.renderable = renderable;
  }

  /**
   * Sums local offsets only; Sceneform also applies each parent's rotation and scale.
   */
  public Vector3 getWorldPosition() {
    return parent instanceof Node ? Vector3.add(((Node) parent).getWorldPosition(), localPosition) : localPosition;
  }

  public void setWorldPosition(Vector3 position) {
    localPosition = parent instanceof Node ? Vector3.subtract(position, ((Node) parent).getWorldPosition()) : position;
  }

  public Quaternion getWorldRotation() {
    return worldRotation;
  }

  public void setWorldRotation(Quaternion rotation) {
    worldRotation = rotation;
  }
}
