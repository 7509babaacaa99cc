/*
 * Handles "torch" actions by asking a new TorchController to switch the torch on or off, and
 * reports failure only when it answers with the ERROR state.
 */
package se.lanteno.dynapp.action;

import android.content.Context;
import android.util.Log;

import java.util.Set;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.torch.TorchController;
import se.lanteno.dynapp.torch.TorchToggle;
import se.lanteno.dynapp.util.CollectionUtils;

/**
 * Runs the "torch" action: switches the torch of the first camera with a flash.
 */
public class TorchActionHandler extends BaseActionHandler {
	private static final String TAG = TorchActionHandler.class.getSimpleName();
	private static final Set<String> ACTION_NAMES = CollectionUtils.setOf("torch");

	/**
	 * This method performs the action.
	 * The action parameter is "on" or "off".
	 * @param context - Current context
	 * @param action - Action parameters
	 * @return true on success, false on error
	 */
	@Override
	protected boolean perform(Context context, Action action) {
		// Only the exact, case-sensitive text "on" switches it on; any other parameter, null
		// included, means off.
		boolean on = "on".equals(action.getParameter());
		// Each call makes its own controller, so this handler keeps no torch state.
		if (new TorchController().setTorch(context, on) == TorchToggle.State.ERROR) {
			Log.e(TAG, "Could not switch the torch " + action.getParameter());
			return false;
		}
		return true;
	}

	/**
	 * Returns list of actions handled by this ActionHandler
	 * @return list of action that is handled
	 */
	@Override
	public Set<String> getActionNames() {
		return ACTION_NAMES;
	}

}
