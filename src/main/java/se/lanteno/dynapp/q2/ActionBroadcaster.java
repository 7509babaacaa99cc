package se.lanteno.dynapp.q2;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts of the app about its actions.
 */
public final class ActionBroadcaster {
  public static final String ACTION_TRACK = "se.lanteno.dynapp.TRACK";

  private ActionBroadcaster() {
  }

  /**
   * Sends tracking ids of started pages.
   */
  public static final class Tracker {
    private Tracker() {
    }

    public static void track(String trackingId, Context context) {
      context.sendBroadcast(new Intent(ACTION_TRACK).setPackage(context.getPackageName()).putExtra("trackingid", trackingId));
    }
  }
}
