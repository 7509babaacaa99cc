/*
 * Application that, at start, plants a Timber debug tree, loads the app config, starts local
 * content and statistics, and then tracks the foreground activity through lifecycle callbacks.
 * getCurrentActivity lets code without an activity reach the last created or resumed
 * FragmentActivity.
 */
package se.lanteno.dynapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import se.lanteno.dynapp.content.store.LocalContentStore;
import se.lanteno.dynapp.statistics.StatsManager;
import timber.log.Timber;

/**
 * The application: loads the app config, starts logging and statistics, and knows the activity in
 * front.
 */
public class DynappApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Only FragmentActivities are kept; others are ignored.
     */
    private FragmentActivity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        // Reading the config here means later AppContainer.get calls find it loaded.
        AppContainer.init(this, null);
        LocalContentStore.init(this);
        StatsManager.INSTANCE.init(this);
        // Registered last, after the config and stores are ready.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * The activity last created or resumed, or null.
     */
    public FragmentActivity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof FragmentActivity) {
            currentActivity = (FragmentActivity) activity;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the current one, so destroying an older one
        // keeps the newer reference.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A new activity counts as current even before it resumes.
        onActivityResumed(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
