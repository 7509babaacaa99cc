/*
 * A component returns from handleAction whether it took the action.
 */
package se.lanteno.dynapp.component;

import android.content.Context;

import se.lanteno.dynapp.Action;

/**
 * A feature that runs when an action of its factory's name executes.
 */
public interface Component {
  boolean handleAction(Context context, Action action);
}
