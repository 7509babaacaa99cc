package se.lanteno.dynapp.h2;

import androidx.fragment.app.Fragment;

/**
 * A context that shows a current page fragment.
 */
public interface FragmentHost {
  Fragment getCurrentFragment();
}
