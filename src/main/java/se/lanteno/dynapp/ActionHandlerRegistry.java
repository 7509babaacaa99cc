/*
 * Maps action names to the FragmentProviders that build their pages, and answers whether an action
 * should open its page as a dialog and builds that dialog.
 */
package se.lanteno.dynapp;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The page types, each a FragmentProvider by the action name that opens it.
 */
public class ActionHandlerRegistry {
    /**
     * LinkedHashMap keeps registration order for getActionNames; registering a name again replaces
     * its provider.
     */
    private final Map<String, FragmentProvider> providers = new LinkedHashMap<>();

    public void register(String name, FragmentProvider provider) {
        providers.put(name, provider);
    }

    public FragmentProvider getProvider(String name) {
        return providers.get(name);
    }

    public Set<String> getActionNames() {
        // A live view of the map's keys, not a copy.
        return providers.keySet();
    }

    /**
     * Whether the action opens a page that is to be shown as a dialog.
     */
    public boolean canHandle(Action action) {
        // Both must hold: the name is a known page type, and "target" equals "DIALOG" in any case,
        // such as "dialog".
        return providers.containsKey(action.getName()) && LayoutMode.DIALOG.name().equalsIgnoreCase(action.getTarget());
    }

    public DialogFragment createDialog(Action action) {
        // Expects canHandle to be true first; for an unknown name get returns null and this line
        // throws.
        Fragment fragment = providers.get(action.getName()).createFragment(action);
        // Null when the page type builds a plain Fragment rather than a DialogFragment.
        return fragment instanceof DialogFragment ? (DialogFragment) fragment : null;
    }
}
