/*
 * Builds the Intent that starts DynappActivity.
 */
package se.lanteno.dynapp;

import android.content.Context;
import android.content.Intent;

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
        // The intent carries no action; without a "fullAction" or "handoverAction" extra,
        // DynappActivity runs the config's start action.
        return new Intent(context, DynappActivity.class);
    }
}
