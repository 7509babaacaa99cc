/*
 * For handlers whose work finishes later: handle fetches the action's completion action up front
 * and passes it to performAsync, which runs it when done.
 */
package se.lanteno.dynapp.action;

import android.content.Context;

import se.lanteno.dynapp.Action;

/**
 * A handler whose work ends later, when it runs the action's completion action.
 */
public abstract class AsyncCompleteAction extends BaseActionHandler {
	protected abstract boolean performAsync(Context context, Action action, Action completionAction);

	@Override
	public boolean handle(Context context, Action action) {
		return performAsync(context, action, action.getCompletionAction(context));
	}
}
