package se.lanteno.dynapp.q2;

import android.content.Context;
import android.content.Intent;

import se.lanteno.dynapp.DynappActivity;

/**
 * Intents of the app's own activities.
 */
public final class ActionIntents {
  private ActionIntents() {
  }

  /**
   * An intent that opens a page in a new DynappActivity.
   */
  public static Intent createIntent(Context context) {
    return new Intent(context, DynappActivity.class);
  }
}
