package se.lanteno.dynapp.action;

import android.content.Context;

import java.util.Set;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.fcm.PushRegistration;
import se.lanteno.dynapp.fcm.PushTokenManager;
import se.lanteno.dynapp.util.CollectionUtils;

public class UnregisterPushActionHandler extends BaseActionHandler {
	private static final Set<String> ACTION_NAMES = CollectionUtils.setOf("unregister-push");
	@Override
	protected boolean perform(Context context, Action action) {
		// The registered flag is cleared before the token is unregistered, and the action always
		// reports success.
		PushRegistration.setRegistered(context, false);
		PushTokenManager.unregister(context);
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
