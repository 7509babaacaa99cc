package se.lanteno.dynapp;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Callbacks for options menu handling in an activity.
 */
public interface OptionsMenuCallback {
    /**
     * Populates the options menu.
     */
    boolean populateMenu(Activity activity, Menu menu);

    /**
     * Prepares the options menu.
     */
    boolean prepareMenu(Activity activity);

    /**
     * Handles a selected menu item.
     */
    boolean handleMenuItem(Activity activity, MenuItem item);
}
