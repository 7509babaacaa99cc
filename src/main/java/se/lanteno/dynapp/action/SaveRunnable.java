/*
 * Carries out one save on an executor thread. It reads the action's save specification, builds
 * documents with the handler's parseDocumentSpec and writes them to LocalDocumentStore. When a
 * list of items is available, each item becomes its own document and they are saved together;
 * otherwise one document is built from the action's content. Afterwards it can post a status event
 * to the main thread and then runs the completion action.
 */
package se.lanteno.dynapp.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.ActionDataReader;
import se.lanteno.dynapp.binder.BindingResolver;
import se.lanteno.dynapp.content.ContentKeyNotFoundException;
import se.lanteno.dynapp.content.ContentList;
import se.lanteno.dynapp.content.ContentProvider;
import se.lanteno.dynapp.content.local.LocalContent;
import se.lanteno.dynapp.content.local.LocalContentException;
import se.lanteno.dynapp.content.local.LocalDocumentStore;
import se.lanteno.dynapp.events.BackendEvent;
import se.lanteno.dynapp.events.EventScope;

/**
 * The actual save object runnable for storing object events in the local storage
 */
class SaveRunnable implements Runnable {
	final SaveObjectActionHandler handler;
	final Action action;
	final Context context;
	final Action completion;
	
	SaveRunnable (SaveObjectActionHandler handler, Action action, Context context, Action completion) {
		this.handler = handler;
		this.action = action;
		this.context = context;
		this.completion = completion;
	}

	@Override
	public void run() {		
		ActionDataReader reader = new ActionDataReader(context);
		JSONObject saveSpec = action.readParameterObject(reader);
		
		ContentList objectList = action.getContentList(context);
		ContentProvider contentProvider = action.getContent(context);
		// "itemcontentkey" replaces the action's own list. If the key is not found, or the action has
		// no content to look in, the action's list is kept, and that list may be null.
		if (saveSpec.has("itemcontentkey") && contentProvider != null) {
			String key = BindingResolver.resolve(context, saveSpec.optString("itemcontentkey"), contentProvider);
			try {
				objectList = contentProvider.getList(key);
			} catch (ContentKeyNotFoundException e) {
				Log.e(SaveObjectActionHandler.TAG, "itemcontentkey "+key+" did not match any values in content.");
			}
		}
		
		boolean isSuccess = false;
		// With a list, each entry is a separate ContentProvider, so the same spec is resolved once
		// per item.
		if (objectList != null) {
			List<LocalContent> objects = new ArrayList<>();
			for (int i = 0; i < objectList.size(); i++) {
				ContentProvider documentProvider = objectList.get(i);
				try {
					objects.add(handler.parseDocumentSpec(context, saveSpec, documentProvider));
				}
				catch (LocalContentException e) {
					// An item that fails to parse is left out and the rest are still saved, so
					// isSuccess reflects only the items that parsed.
					Log.e(SaveObjectActionHandler.TAG, "Failed to create document specification from configuration: " + saveSpec + "\nWith content: " + contentProvider);
				}
			}
			
			isSuccess = LocalDocumentStore.getInstance(context).saveAll(objects);
		}
		else {
			try {
				// Without a list, the single document is resolved against the action's own
				// content, which may be null.
				final LocalContent document = handler.parseDocumentSpec(context, saveSpec, contentProvider);
				isSuccess = LocalDocumentStore.getInstance(context).save(document);
			}
			catch (LocalContentException e) {
				Log.e(SaveObjectActionHandler.TAG, "Failed to create document specification from action: " + action);
				isSuccess = false;
			}
		}
		if (null != saveSpec && saveSpec.has("requestid")) {
			// For a requestid of "abc" the key is "event:save-object/abc/status", and the value is
			// "success" or "error".
			String key = "event:save-object/" + saveSpec.optString("requestid") + "/status";
			final BackendEvent value = new BackendEvent(EventScope.APPLICATION,key,isSuccess?"success":"error",false);
			// Dispatch is posted to the main looper, so it runs later and may come after the
			// completion action below.
			new Handler(Looper.getMainLooper()).post(new StatusPostRunnable(this, value));
		}
		
		// The completion action runs on this worker thread, right after the save and whatever its
		// result.
		if (completion != null) {
			completion.execute(context);
		}
	}
	
}
