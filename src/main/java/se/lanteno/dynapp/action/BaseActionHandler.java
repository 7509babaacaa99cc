/*
 * For handlers that act right away: handle passes straight to perform, whose result tells the
 * caller whether the action ran.
 */
package se.lanteno.dynapp.action;

import android.content.Context;

import se.lanteno.dynapp.Action;

/**
 * An action handler that performs each action it is handed.
 */
public abstract class BaseActionHandler implements ActionHandler {
	protected abstract boolean perform(Context context, Action action);

	@Override
	public boolean handle(Context context, Action action) {
		return perform(context, action);
	}
}
