/*
 * Gives a new CellFactory over the app config's "cells" object on each call; CellFactory treats a
 * missing object as empty.
 */
package se.lanteno.dynapp.cell.dynamic;

import android.content.Context;

import se.lanteno.dynapp.AppContainer;

/**
 * The cells that the app config's "cells" object defines.
 */
public final class DynamicCells {
  public static CellFactory get(Context context) {
    return new CellFactory(AppContainer.get(context).getConfig().optJSONObject("cells"));
  }
}
