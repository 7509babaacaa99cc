/*
 * Reads two facts about the app from the platform: the debuggable bit of its application info, and
 * whether the active network is connected.
 */
package se.lanteno.dynapp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Debug flag and network state of the app.
 */
public final class DebugUtils {
  private DebugUtils() {
  }

  /**
   * Whether the app is built debuggable.
   */
  public static boolean isDebugEnabled(Context context) {
    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  /**
   * Whether the active network is connected.
   */
  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    // With no active network the info is null, which is reported as unavailable.
    return info != null && info.isConnected();
  }
}
