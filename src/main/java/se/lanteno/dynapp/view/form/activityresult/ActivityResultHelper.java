/*
 * Routes activity results to per-request listeners. A static map keeps one listener per request
 * code. startForResult registers the listener before starting the activity, and the activity must
 * pass its results to onActivityResult, which removes and calls the matching listener.
 */
package se.lanteno.dynapp.view.form.activityresult;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts activities for a result and hands each result to the listener of its request code.
 */
public final class ActivityResultHelper {
  /**
   * Static and keyed only by request code: a second startForResult with the same code replaces the
   * earlier listener, which then never hears back.
   */
  private static final Map<Integer, Listener> listeners = new HashMap<>();

  private ActivityResultHelper() {
  }

  /**
   * Told of the result of an activity started through startForResult.
   */
  public interface Listener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
  }

  public static void startForResult(FragmentActivity activity, Intent intent, int requestCode, Listener listener) {
    // Registered before starting, so the listener is already in the map when the result arrives.
    listeners.put(requestCode, listener);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Called by the activity with its results: the listener of the request code gets it, once.
   */
  public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    // remove makes each listener one-shot. A result with no registered code is ignored.
    Listener listener = listeners.remove(requestCode);
    if (listener != null) {
      listener.onActivityResult(requestCode, resultCode, data);
    }
  }
}
