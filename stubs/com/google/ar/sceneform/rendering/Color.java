// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform.rendering;

/**
 * A colour for materials.
 */
public class Color {
  /**
   * Drops argb; Sceneform stores it.
   */
  public Color(int argb) {
  }
}
