/*
 * Handlers report the action names they take and return from handle whether the action ran.
 */
package se.lanteno.dynapp.action;

import android.content.Context;

import java.util.Set;

import se.lanteno.dynapp.Action;

/**
 * Runs the actions of its names.
 */
public interface ActionHandler {
	Set<String> getActionNames();

	boolean handle(Context context, Action action);
}
