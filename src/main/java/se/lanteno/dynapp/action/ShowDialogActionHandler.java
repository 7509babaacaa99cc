/*
 * Shows a MessageDialog built from the action's parameter and attaches the completion action to
 * it, so what follows the action is tied to the dialog instead of to this call. The dialog needs a
 * FragmentActivity context.
 */
package se.lanteno.dynapp.action;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.util.Set;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.util.CollectionUtils;
import se.lanteno.dynapp.view.MessageDialog;

public class ShowDialogActionHandler extends AsyncCompleteAction {
	private static final String TAG = ShowDialogActionHandler.class.getSimpleName();
	private static final Set<String> ACTION_NAMES = CollectionUtils.setOf("show-dialog");

	@Override
	protected boolean perform(Context context, Action action) {
		// With no completion action, only the dialog is shown.
		return performAsync (context, action, null);
	}

	/**
	 * Returns list of actions handled by this ActionHandler
	 * @return list of action that is handled
	 */
	@Override
	public Set<String> getActionNames() {
		return ACTION_NAMES;
	}

	@Override
	protected boolean performAsync(Context context, Action action, Action completionAction) {
		// Other contexts cannot show the dialog, so false is returned and the completion action is
		// never attached.
		if (context instanceof FragmentActivity) {
			MessageDialog dialog = MessageDialog.newInstance(action.getParameter());
			dialog.setCompletionAction(completionAction);
			dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "messageDialog");
			return true;
		}
		else {
			Log.w(TAG, "Dialogs requires context to be instance of FragmentActivity");
			return false;
		}
	}
}
