package se.lanteno.dynapp;

import androidx.fragment.app.Fragment;

/**
 * Supplies fragments and their preferred layout mode.
 */
public interface FragmentProvider {
    /**
     * Creates the fragment for the given action.
     */
    Fragment createFragment(Action action);

    /**
     * Gets the preferred layout mode.
     */
    LayoutMode getMode();
}
