/*
 * Holds static reporting helpers; Tracker sends a page's tracking id to the shared StatsManager as
 * a "page" event.
 */
package se.lanteno.dynapp;

import android.content.Context;

import se.lanteno.dynapp.statistics.StatsManager;

/**
 * Reports of the app about its actions.
 */
public final class ActionBroadcaster {
    private ActionBroadcaster() {
    }

    /**
     * Reports the tracking ids of started pages as "page" statistics events.
     */
    public static final class Tracker {
        private Tracker() {
        }

        public static void track(String trackingId, Context context) {
            // The id is sent as given, null included.
            StatsManager.INSTANCE.trackEvent("page", trackingId);
        }
    }
}
