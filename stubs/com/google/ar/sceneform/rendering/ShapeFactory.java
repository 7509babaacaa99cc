// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

/**
 * Makes shape renderables.
 */
public final class ShapeFactory {
  private ShapeFactory() {
  }

  /**
   * Sizes and material ignored; Sceneform builds real meshes.
   */
  public static ModelRenderable makeCylinder(float radius, float height, Vector3 center, Material material) {
    return new ModelRenderable();
  }

  public static ModelRenderable makeSphere(float radius, Vector3 center, Material material) {
    return new ModelRenderable();
  }
}
