// Stand-in for Sceneform (com.google.ar.sceneform), which no registry here serves.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

/**
 * Makes materials.
 */
public final class MaterialFactory {
  private MaterialFactory() {
  }

  /**
   * Already complete and colourless here; Sceneform loads asynchronously.
   */
  public static CompletableFuture<Material> makeOpaqueWithColor(Context context, Color color) {
    return CompletableFuture.completedFuture(new Material());
  }
}
