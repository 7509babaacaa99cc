/*
 * Gives access to the page fragment that a host is showing.
 */
package se.lanteno.dynapp;

import androidx.fragment.app.Fragment;

/**
 * A context that shows a current page fragment.
 */
public interface FragmentHost {
    Fragment getCurrentFragment();
}
