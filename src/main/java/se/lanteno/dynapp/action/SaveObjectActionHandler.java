/*
 * Handles the "save-object" action by handing the work to a SaveRunnable on the shared executor,
 * so the caller is never blocked by storage. The runnable calls back into this handler:
 * parseDocumentSpec turns the action's save specification plus one content provider into a
 * LocalContent document, and getEventSink gives the sink used to report the save status. The
 * handler keeps no state between calls, so one instance can serve many saves at once.
 */
package se.lanteno.dynapp.action;

import android.content.Context;
import android.util.Log;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.lanteno.dynapp.binder.BindingResolver;
import se.lanteno.dynapp.content.ContentProvider;
import se.lanteno.dynapp.content.local.LocalContent;
import se.lanteno.dynapp.content.local.LocalContentBinding;
import se.lanteno.dynapp.content.local.LocalContentException;
import se.lanteno.dynapp.events.EventSink;
import se.lanteno.dynapp.events.EventSinkOwner;
import se.lanteno.dynapp.util.CollectionUtils;
import se.lanteno.dynapp.util.ExecutorProvider;
import se.lanteno.dynapp.Action;

/**
 * Storing object events in the local storage
 */
public class SaveObjectActionHandler extends AsyncCompleteAction {
	final static String TAG = SaveObjectActionHandler.class.getSimpleName();
	private static final Set<String> ACTION_NAMES = CollectionUtils.setOf("save-object");

	/**
	 * This method performs the action. 
	 * @param context - Current context
	 * @param action - Action parameters
	 * @return true on success, false on error
	 */
	@Override
	protected boolean perform(Context context, Action action) {
		// A plain perform has no completion action, so none runs after the save.
		return performAsync (context, action, null);
	}

	/**
	 * Returns action names handled by this ActionHandler
	 * @return list of action that is handled
	 */	
	@Override
	public Set<String> getActionNames() {
		return ACTION_NAMES;
	}

	
	@Override
	protected boolean performAsync(Context context, Action action, Action completionAction) {
		// The result is always true because only the scheduling happens here; a failed save shows
		// up only in the log and in the optional status event.
		ExecutorProvider.getInstance().getExecutor().execute(new SaveRunnable (this, action, context, completionAction));
		return true;
	}

	/**
	 * Returns null unless the context is an EventSinkOwner, so callers that dispatch must run
	 * with such a context.
	 */
	final EventSink getEventSink (Context context) {
		if (context instanceof EventSinkOwner) {
			return ((EventSinkOwner)context).getEventSink(); 
		}
		else {
			return null;
		}
	}

	
	/**
	 * Builds one document from the spec, resolving every binding against the given provider c. A
	 * spec of {"object":"note","bindings":[{"property":"title","source":{...}}]} gives object
	 * "note" with property "title" set to the resolved source value.
	 */
	final LocalContent parseDocumentSpec (Context context, JSONObject saveSpec, ContentProvider c) throws LocalContentException {
		try {
			LocalContent.Builder builder = LocalContent.builder();
			builder.setObject(BindingResolver.resolve(context, saveSpec.getString("object"), c));
			JSONArray bindings = saveSpec.getJSONArray("bindings");
			// An empty bindings array skips the build and falls through to the
			// LocalContentException below, so a save needs at least one binding.
			if (null != bindings && bindings.length() > 0) {
				for (int i = 0 ; i < bindings.length(); i++) {
					JSONObject binding = bindings.getJSONObject(i);
					String property = BindingResolver.resolve(context, binding.getString("property"), c);
					// The comparison uses the resolved property name, so a bound expression that
					// resolves to "identifier" also sets the identifier.
					if ("identifier".equals(property)) {
						builder.setIdentifier(BindingResolver.resolveString(context, binding.getJSONObject("source"), c));
					}
					else {
						JSONObject providerSpec = binding.getJSONObject("source");
						// A binding with a "type" keeps its value as a resolved string inside a
						// typed LocalContentBinding; without one, the raw resolved value is stored
						// as a property.
						if (binding.has("type")) {
							String value = BindingResolver.resolveString(context, providerSpec, c);
							builder.addBinding(new LocalContentBinding(property, binding.getString("type"), value));
						}
						else {
							builder.setProperty(property, BindingResolver.resolveValue(context, providerSpec, c));
						}
					}
				}
				return builder.build();
			}
		}
		catch (JSONException e) {
			// A JSON error is only logged here; control then reaches the throw, so every parse
			// failure reaches the caller as LocalContentException.
			Log.e(TAG, "Failed to resolve object configuration from specification: " + saveSpec);
		}
		throw new LocalContentException("Could not parse object from configuration: "+saveSpec.toString());
	}
}
