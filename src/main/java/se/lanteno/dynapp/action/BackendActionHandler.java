/*
 * Handles "backend" actions by reading a request config from the action parameter, picking a
 * layout mode from the target and starting a BackendRequestTask with the config's path and body.
 * It returns true once the task is started, not when the request ends.
 */
package se.lanteno.dynapp.action;

import android.content.Context;
import android.util.Log;

import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.LayoutMode;
import se.lanteno.dynapp.backend.BackendRequestTask;
import se.lanteno.dynapp.util.CollectionUtils;
import se.lanteno.dynapp.view.auth.ActionSource;

/**
 * Runs the "backend" action: a BackendRequestTask for the request config in the parameter.
 */
public class BackendActionHandler extends BaseActionHandler {
	private static final String TAG = BackendActionHandler.class.getSimpleName();
	private static final Set<String> ACTION_NAMES = CollectionUtils.setOf("backend");

	@Override
	protected boolean perform(Context context, Action action) {
		JSONObject config;
		try {
			// A parameter that is not a JSON object ends the action with false and starts no
			// request.
			config = action.getParameterObject();
		}
		catch (JSONException e) {
			Log.e(TAG, "Backend action needs a request config object", e);
			return false;
		}
		// A target naming a layout mode (e.g. "detail") sets the mode; any other means DEFAULT.
		LayoutMode mode = LayoutMode.DEFAULT;
		String target = action.getTarget();
		if (target != null) {
			try {
				// Locale.ROOT makes the upper-casing independent of the device's language.
				mode = LayoutMode.valueOf(target.toUpperCase(Locale.ROOT));
			}
			catch (IllegalArgumentException e) {
				// Not a layout mode
			}
		}
		// A body object or array is sent as its JSON text; no "body" means a request without one.
		Object body = config.opt("body");
		new BackendRequestTask(context, new ActionSource(context, config), config, config.optString("path"),
				body == null ? null : body.toString(), mode).execute();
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
