package se.lanteno.dynapp.action;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.util.CollectionUtils;

public class ShareActionHandler extends BaseActionHandler {
	private static final String TAG = ShareActionHandler.class.getSimpleName();
	private static final Set<String> ACTION_NAMES = CollectionUtils.setOf("share");
	/**
	 * This method performs the action. The action parameter contains the display message data.
	 * @param context - Current context
	 * @param action - Action parameters 
	 * @return true on success, false on error
	 */
	@Override
	protected boolean perform(Context context, Action action) {
		try {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			
			JSONObject spec = action.getParameterObject();
			// A missing "type" means text. Any other type returns false without starting anything.
			if ("text".equals(spec.optString("type", "text"))) {
				// "content" is required; if it is absent, the catch below logs and the action
				// returns false.
				String text = spec.getString("content");
				String title = spec.optString("title", null);
				
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, text);
				if (null != title) {
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
				}
				else {
					// Without a title, the chooser uses the shared text as its title.
					title = text;
				}
				
				context.startActivity(Intent.createChooser(shareIntent, title));
				return true;
			}
			
		}
		catch (JSONException e) {
			Log.e(TAG, "Failed to read share data", e);
		}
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
