/*
 * Launcher activity, whose content area holds one page fragment at a time. onCreate picks an
 * action from a handover key, a parcelled "fullAction" or the config's "start" entry, in that
 * order of priority, and either shows the page of that action's type or just runs the action. It
 * shares one EventBus as both bus and sink, and passes page-gate checks, menu callbacks and
 * activity results to the current page or to ActivityResultHelper.
 */
package se.lanteno.dynapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import se.lanteno.dynapp.action.ActionBuilder;
import se.lanteno.dynapp.events.EventBus;
import se.lanteno.dynapp.events.EventBusOwner;
import se.lanteno.dynapp.events.EventSink;
import se.lanteno.dynapp.events.EventSinkOwner;
import se.lanteno.dynapp.view.form.activityresult.ActivityResultHelper;

/**
 * The launcher activity: shows the page of its action, or runs the app config's start action.
 */
public class DynappActivity extends FragmentActivity
        implements FragmentHost, EventBusOwner, EventSinkOwner, PageGate {
    private final EventBus eventBus = new EventBus();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the page, so adding it again would stack a
        // duplicate.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        // Lets the extras rebuild the Action parcel with the app's classes.
        intent.setExtrasClassLoader(getClassLoader());
        Action action = intent.getParcelableExtra("fullAction");
        if (intent.hasExtra("handoverAction")) {
            // The handover wins over "fullAction" and is removed from ActionSerializer when taken.
            action = ActionSerializer.takeHandover(intent.getStringExtra("handoverAction"));
        }
        if (action == null) {
            // With no action in the intent, the config's "start" entry is run.
            action = new ActionBuilder().setActionConfig(this, AppContainer.get(this).getConfig().optJSONObject("start"), null).build(this);
        }
        FragmentProvider provider = ActionManager.getRegistry(this).getProvider(action.getName());
        if (provider != null) {
            // commitNow, so getCurrentFragment sees the page as soon as onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, provider.createFragment(action)).commitNow();
        } else {
            // Names that are not page types, such as handler actions, are run directly and add no
            // page.
            action.execute(this);
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Goes back one page, or finishes when there is none.
     */
    public void handleBackNavigation() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous; the page changes after this method returns.
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public EventBus getEventBus() {
        return eventBus;
    }

    @Override
    public EventSink getEventSink() {
        // The same object serves as both bus and sink.
        return eventBus;
    }

    @Override
    public boolean allowsEntry(Action action) {
        // False when there is no page or the page does not implement PageGate; allowsExit follows
        // the same rule.
        return getCurrentFragment() instanceof PageGate && ((PageGate) getCurrentFragment()).allowsEntry(action);
    }

    @Override
    public boolean allowsExit(Action action) {
        return getCurrentFragment() instanceof PageGate && ((PageGate) getCurrentFragment()).allowsExit(action);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Fragment page = getCurrentFragment();
        // A page that implements OptionsMenuCallback supplies the whole menu; otherwise the
        // default applies.
        return page instanceof OptionsMenuCallback ? ((OptionsMenuCallback) page).populateMenu(this, menu) : super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Fragment page = getCurrentFragment();
        return page instanceof OptionsMenuCallback ? ((OptionsMenuCallback) page).prepareMenu(this) : super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment page = getCurrentFragment();
        // Falls back to the default handling when the page does not take the item.
        return page instanceof OptionsMenuCallback && ((OptionsMenuCallback) page).handleMenuItem(this, item)
                || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also handed to ActivityResultHelper, after the fragment dispatch in super.
        ActivityResultHelper.onActivityResult(requestCode, resultCode, data);
    }
}
