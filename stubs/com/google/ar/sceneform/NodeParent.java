// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform;

/**
 * The parent of nodes: the scene or another node.
 */
public abstract class NodeParent {
  public final void addChild(Node child) {
    child.setParent(this);
  }

  Scene getScene() {
    return null;
  }
}
