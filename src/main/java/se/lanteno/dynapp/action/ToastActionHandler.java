package se.lanteno.dynapp.action;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Set;

import org.json.JSONException;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.binder.BindingResolver;
import se.lanteno.dynapp.content.ContentProvider;
import se.lanteno.dynapp.content.JsonContent;
import se.lanteno.dynapp.util.CollectionUtils;

public class ToastActionHandler extends BaseActionHandler {
	private static final Set<String> ACTION_NAMES = CollectionUtils.setOf("toast");
	/**
	 * This method performs the action. The action parameter contains the display message data.
	 * @param context - Current context
	 * @param action - Action parameters 
	 * @return true on success, false on error
	 */
	@Override
	protected boolean perform(Context context, Action action) {
		ContentProvider toastContent = action.getContent(context);
		// Without action content, the parameter object serves as binding content. If the parameter
		// is not an object, the message is bound against null.
		if (null == toastContent) {
			try {
				toastContent = new JsonContent(action.getParameterObject());
			} catch (JSONException e) {
				// No parameter object; the message is bound without content
			}
		}
		// The parameter is a template bound against that content.
		String message = BindingResolver.resolve(context, action.getParameter(), toastContent);
		// An empty bound message shows nothing and fails the action.
		if (!TextUtils.isEmpty(message)) {
			// The application context is used so the toast is not tied to the calling activity.
			Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			return true;
		}
		else {
			return false;
		}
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
