/*
 * Stores whether push registration is done as the "push_registered" boolean in the default shared
 * preferences; apply writes it in the background.
 */
package se.lanteno.dynapp.fcm;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The push registration flag, kept in the app's preferences.
 */
public class PushRegistration {
  public static void setRegistered(Context context, boolean registered) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("push_registered", registered).apply();
  }
}
