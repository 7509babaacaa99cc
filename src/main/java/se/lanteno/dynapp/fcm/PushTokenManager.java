/*
 * Clears the "push_token" entry from the default shared preferences; apply writes the change in
 * the background.
 */
package se.lanteno.dynapp.fcm;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The push token, kept in the app's preferences.
 */
public class PushTokenManager {
  /**
   * Removes the stored push token.
   */
  public static void unregister(Context context) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().remove("push_token").apply();
  }
}
