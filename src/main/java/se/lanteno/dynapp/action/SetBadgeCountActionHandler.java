package se.lanteno.dynapp.action;

import android.content.Context;
import android.util.Log;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.Set;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.util.CollectionUtils;

public class SetBadgeCountActionHandler extends BaseActionHandler {
	private static final String TAG = SetBadgeCountActionHandler.class.getSimpleName();
	private static final Set<String> ACTION_NAMES = CollectionUtils.setOf("set-badge-count");

	/**
	 * This method performs the action. 
	 * The action parameter contains the badge count.
	 * @param context - Current context
	 * @param action - Action parameters
	 * @return true on success, false on error
	 */
	@Override
	protected boolean perform(Context context, Action action) {
		String badgeCount = action.getParameter();
		try {
			// Only a parameter that is not an integer fails the action. A ShortcutBadgeException is
			// logged at debug level and still counts as success.
			ShortcutBadger.applyCountOrThrow(context, Integer.parseInt(badgeCount));
		} catch(NumberFormatException e) {
			Log.e(TAG, "Could not resolve badge count value from parameter: " + action.getParameter());	
			return false;
		} catch (ShortcutBadgeException e) {
			Log.d(TAG, "Launcher is not supported.");	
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
