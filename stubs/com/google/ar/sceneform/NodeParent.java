// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds child nodes.
 */
public abstract class NodeParent {
  final List<Node> children = new ArrayList<>();

  public final void addChild(Node child) {
    child.setParent(this);
  }

  public final List<Node> getChildren() {
    return children;
  }

  Scene getScene() {
    return null;
  }
}
