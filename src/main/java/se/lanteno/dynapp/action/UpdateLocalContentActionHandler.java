/*
 * Writes one value into LocalContentStore, using the "content", "uid", "key" and "value" fields of
 * the action's parameter object.
 */
package se.lanteno.dynapp.action;

import android.content.Context;
import android.util.Log;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.content.store.LocalContentStore;
import se.lanteno.dynapp.util.CollectionUtils;

public class UpdateLocalContentActionHandler extends BaseActionHandler  {
	private static final String TAG = UpdateLocalContentActionHandler.class.getSimpleName();
	private static final Set<String> ACTION_NAMES = CollectionUtils.setOf("update-local-content");

	@Override
	protected boolean perform(Context context, Action action) {
		try {
			JSONObject content = action.getParameterObject();
			// Any of the four fields that is missing is passed on as null; handling such nulls is
			// left to the store.
			if (content != null) {
				String namespace = content.optString("content", null);
				String uid = content.optString("uid", null);
				String key = content.optString("key", null);
				String value = content.optString("value", null);
	            LocalContentStore.getInstance().update(namespace, uid, key, value);
				return true;
			}
		} catch (JSONException e) {
			Log.e(TAG, "Failed to update local content", e);
		}
		// Reached when the parameter object is null or cannot be read as JSON.
		return false;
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
