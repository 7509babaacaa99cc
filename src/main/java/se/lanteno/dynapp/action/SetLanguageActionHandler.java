package se.lanteno.dynapp.action;

import android.content.Context;

import java.util.Set;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.AppResources;
import se.lanteno.dynapp.util.CollectionUtils;

public class SetLanguageActionHandler extends BaseActionHandler {
	private static final Set<String> ACTION_NAMES = CollectionUtils.setOf("set-language");

	@Override
	protected boolean perform(Context context, Action action) {
		String language = action.getParameter();
		// The parameter is passed as is, without validation, and the action always reports
		// success.
		AppResources.get().setLanguage(language);
		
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
