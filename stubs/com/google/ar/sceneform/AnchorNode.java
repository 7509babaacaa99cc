// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.math.Vector3;

/**
 * A node placed at an anchor's pose.
 */
public class AnchorNode extends Node {
  private Anchor anchor;

  public AnchorNode(Anchor anchor) {
    this.anchor = anchor;
  }

  public Anchor getAnchor() {
    return anchor;
  }

  public void setAnchor(Anchor anchor) {
    this.anchor = anchor;
    changed(null);
  }

  /**
   * Reads the pose on each call; Sceneform updates it once per frame.
   */
  @Override
  public Vector3 getWorldPosition() {
    Pose pose = anchor.getPose();
    return new Vector3(pose.tx(), pose.ty(), pose.tz());
  }
}
