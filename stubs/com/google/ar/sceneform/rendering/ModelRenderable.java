// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform.rendering;

/**
 * A model shape.
 */
public class ModelRenderable extends Renderable {
}
