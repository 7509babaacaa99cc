package se.lanteno.dynapp.action;

import android.content.Context;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.EnvironmentVariables;
import se.lanteno.dynapp.util.CollectionUtils;
import timber.log.Timber;

public class SetEnvironmentVariableActionHandler extends BaseActionHandler {
	private static final Set<String> ACTION_NAMES = CollectionUtils.setOf("set-environment-variable");

	/**
	 * This method performs the action.
	 * The action parameter contains key and value parameters.
	 * @param context - Current context
	 * @param action - Action parameters
	 * @return true on success, false on error
	 */
	@Override
	protected boolean perform(Context context, Action action) {
		try {
			JSONObject data = action.getParameterObject();
			// A missing parameter object fails the action without touching any variable.
			if (data != null) {
				// "key" is required; without it the JSONException below fails the action. A
				// missing "value" is passed to set as null.
				String key = data.getString("key");
				String value = data.optString("value", null);
				Timber.d("Updated environment variable: "+EnvironmentVariables.getInstance().set(key, value));
			}
			else {
				Timber.e("Invalid set-environment-variable parameter");
				return false;
			}
		}
		catch (JSONException e) {
			Timber.e(e, "Invalid set-environment-variable");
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
