/*
 * Page type that builds a new fragment for an Action, passing the action in the fragment's
 * arguments, together with the layout mode that pages of this type use.
 */
package se.lanteno.dynapp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.function.Supplier;

/**
 * A page type: makes its page fragment with the action in its arguments ("action").
 */
public class PageProvider implements FragmentProvider {
    private final Supplier<Fragment> pages;
    private final LayoutMode mode;

    public PageProvider(Supplier<Fragment> pages, LayoutMode mode) {
        this.pages = pages;
        this.mode = mode;
    }

    @Override
    public Fragment createFragment(Action action) {
        // A new fragment on every call.
        Fragment page = pages.get();
        Bundle args = new Bundle();
        // The page reads the action back under "action"; once the arguments are parcelled, as when
        // the page is restored, only the spec remains.
        args.putParcelable("action", action);
        page.setArguments(args);
        return page;
    }

    @Override
    public LayoutMode getMode() {
        return mode;
    }
}
