/*
 * Runs the action's parameter as an ordered list of child actions, building and executing each one
 * in turn on the calling thread. Every child is built against one shared ActionContext, made from
 * the parent content and this action's content. Each child inherits the sequence's origin, scope
 * and caller.
 */
package se.lanteno.dynapp.action;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.ActionDataReader;
import se.lanteno.dynapp.content.ActionContext;
import se.lanteno.dynapp.content.ContentProvider;
import se.lanteno.dynapp.util.CollectionUtils;

public class SequenceActionHandler extends BaseActionHandler implements ActionHandler {
	private static final String TAG = SequenceActionHandler.class.getSimpleName();
	private static final Set<String> ACTION_NAMES = CollectionUtils.setOf("sequence");
	
	@Override
	protected boolean perform(Context context, Action action) {
		JSONArray actions = null;
		try {
			// The parameter is first read as an inline JSON array; if that fails it is treated as
			// a reference to data read by ActionDataReader and parsed as an array.
			actions = action.getParameterArray();
		}
		catch (JSONException e) {
			try {
				actions = new JSONArray(new ActionDataReader(context).readData(action.getParameter()));
			} catch (JSONException e1) {
				Log.e(TAG, "Could not resolve action parameter: " + action.getParameter());
			} catch (IOException e1) {
				Log.e(TAG, "Could not read data item: " + action.getParameter());
			}
		}
		
		// Both ways of reading failed, so nothing runs.
		if (actions == null) {
			return false;
		}
		
		ContentProvider content = action.getContent(context);
		ContentProvider parent = action.getParentContent();
		ActionContext processingContext = new ActionContext(parent, content);
		
		for (int i = 0; i < actions.length(); i++) {
			JSONObject actionSpec;
			try {
				actionSpec = actions.getJSONObject(i);
			}
			catch (JSONException e) {
				// A step that is not a JSON object stops the sequence, but the steps before it
				// have already run.
				Log.e(TAG, "Could not resolve action for step " + i + " in sequence: " + actions);
				return false;
			}
			
			ActionBuilder actionBuilder = new ActionBuilder();
			actionBuilder.setActionConfig(context, actionSpec, processingContext);

			actionBuilder.setOrigin(action.getOrigin());
			actionBuilder.setScope(action.getScope());
			actionBuilder.setCaller(action.getCaller());
			// A step with its own "content" keeps it; otherwise it reuses the sequence's content
			// data.
			if (!actionSpec.has("content")) {
				actionBuilder.setContentData(action.getContentData());
			}
			
			Action actionToPerform = actionBuilder.build(context);
			// A failing step is only logged and the next step still runs.
			if (!actionToPerform.execute(context)) {
				Log.w(TAG, "Action in sequence not working: " + actionToPerform);
			}
		}
		
		// True once every step was attempted, even if some of them failed.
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
