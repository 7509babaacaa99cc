// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform.rendering;

/**
 * Something a node shows; nothing is drawn in the stand-in.
 */
public abstract class Renderable {
  public static final int RENDER_PRIORITY_FIRST = 0;
}
