/*
 * Assembles an Action from one JSON spec plus its content: setters and bound templates write into
 * the spec, while non-JSON content, a parent content and a content list are kept in fields.
 * setActionConfig copies a whole action spec and keeps it as a template; build then binds its text
 * parameter and title against the action's content, layered over the parent content when there is
 * one. The bind helpers fill keys by resolving ${...} templates against a content item. Because
 * put logs a bad value instead of throwing, every setter can be chained.
 */
package se.lanteno.dynapp.action;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.binder.BindingResolver;
import se.lanteno.dynapp.content.ActionContext;
import se.lanteno.dynapp.content.ContentItem;
import se.lanteno.dynapp.content.ContentKeyNotFoundException;
import se.lanteno.dynapp.content.ContentList;
import se.lanteno.dynapp.content.ContentProvider;
import se.lanteno.dynapp.content.JsonArrayContent;
import se.lanteno.dynapp.content.JsonContent;

/**
 * Builds an Action from an action spec or from values bound against a content item.
 */
public class ActionBuilder {
	private static final String TAG = ActionBuilder.class.getSimpleName();

	/**
	 * The spec the Action is built from; every put lands here, and a later put of the same key
	 * overwrites an earlier one.
	 */
	private final JSONObject spec = new JSONObject();
	private ContentProvider content;
	private ContentProvider parentContent;
	private ContentList contentList;
	/**
	 * The spec given to setActionConfig, kept so build can bind its parameter and title again;
	 * null when setActionConfig was never called.
	 */
	private JSONObject specTemplate;

	/**
	 * Takes the spec's keys, to be bound when the action is built; an inline object or array
	 * parameter counts as its text. The spec's "content" is the action's content (an object), content
	 * list (an array) or the key of a list in the given content; an own content object makes the
	 * given content the parent.
	 */
	public ActionBuilder setActionConfig(Context context, JSONObject actionSpec, ContentProvider given) {
		for (Iterator<String> keys = actionSpec.keys(); keys.hasNext(); ) {
			String key = keys.next();
			put(key, actionSpec.opt(key));
		}
		Object ownContent = actionSpec.opt("content");
		Object parameter = actionSpec.opt("parameter");
		// An object or array parameter is stored as its JSON text, so the spec's parameter is
		// always a string; a string parameter stays a template for build to bind.
		if (parameter != null && !(parameter instanceof String)) {
			put("parameter", parameter.toString());
		}
		// The copied content is dropped so that only the branches below decide what content the
		// spec carries.
		spec.remove("content");
		// Bindings in build then look in this inline object first and in the given content after
		// it.
		if (ownContent instanceof JSONObject) {
			put("content", ownContent);
			parentContent = given;
		} else {
			// Otherwise the given content is the action's item: JSON content goes into the spec,
			// any other provider into the content field.
			setItem(given);
			if (ownContent instanceof JSONArray) {
				contentList = new JsonArrayContent((JSONArray) ownContent);
			} else if (ownContent instanceof String && given != null) {
				// A string names a list key, itself bound against the given content first; e.g.
				// "${section}" with section "news" looks up the list "news". An unknown key leaves
				// contentList null.
				contentList = findList(context, (String) ownContent, given);
			}
		}
		specTemplate = actionSpec;
		return this;
	}

	public ActionBuilder setContentList(ContentList list) {
		contentList = list;
		return this;
	}

	/**
	 * The response body that the action runs on, as the content value "body".
	 */
	public ActionBuilder withBody(String body) {
		// The body goes into a new JSON object, so setItem stores it under the spec's "content"
		// and replaces any content there.
		return setItem(new JsonContent(new JSONObject(Collections.singletonMap("body", body))));
	}

	public ActionBuilder setTitle(String title) {
		return put("title", title);
	}

	/**
	 * The content that the action runs on; JSON content travels in the spec.
	 */
	public ActionBuilder setItem(ContentProvider item) {
		// JSON content is copied into the spec as an object; any other provider is kept by
		// reference.
		if (item instanceof JsonContent) {
			put("content", ((JsonContent) item).toJson());
		} else {
			content = item;
		}
		return this;
	}

	public ActionBuilder setScope(String scope) {
		return put("scope", scope);
	}

	public ActionBuilder setOrigin(String origin) {
		return put("origin", origin);
	}

	public ActionBuilder setCaller(String caller) {
		return put("caller", caller);
	}

	public ActionBuilder setContentData(String data) {
		try {
			// A null data puts null, which JSONObject.put treats as removing the key; unparsable
			// data is logged and leaves the spec as it was.
			return put("content", data == null ? null : new JSONObject(data));
		} catch (JSONException e) {
			Log.e(TAG, "Invalid content data: " + data);
			return this;
		}
	}

	/**
	 * The content list of the item under the bound key, if the key is given.
	 */
	public ActionBuilder setContentKey(Context context, String key, ContentItem item) {
		if (key != null) {
			contentList = findList(context, key, item);
		}
		return this;
	}

	public ActionBuilder setAction(Context context, String template, ContentItem item) {
		return bind(context, "action", template, item);
	}

	public ActionBuilder setParameter(Context context, String template, ContentItem item) {
		return bind(context, "parameter", template, item);
	}

	public ActionBuilder setConfirm(Context context, String template, ContentItem item) {
		return bind(context, "confirm", template, item);
	}

	public ActionBuilder setConfig(Context context, String template, ContentItem item) {
		return bind(context, "config", template, item);
	}

	public ActionBuilder setAffinity(Context context, String template, ContentItem item) {
		return bind(context, "affinity", template, item);
	}

	public ActionBuilder setTarget(Context context, String template, ContentItem item) {
		return bind(context, "target", template, item);
	}

	public ActionBuilder setStatistics(Context context, String template, ContentItem item) {
		return bind(context, "statistics", template, item);
	}

	/**
	 * A text parameter and the title of the action spec are bound against the content that the
	 * action ends up with, then the given content that its own content came with.
	 */
	public Action build(Context context) {
		if (specTemplate != null) {
			// A first Action is built only to ask it which content it ends up with.
			ContentProvider item = new Action(spec, content, parentContent, contentList).getContent(context);
			ContentProvider bound = parentContent == null ? item : new ActionContext(parentContent, item);
			// Only a text parameter is bound; an object or array parameter keeps the JSON text set
			// in setActionConfig.
			if (specTemplate.opt("parameter") instanceof String) {
				put("parameter", BindingResolver.resolve(context, specTemplate.optString("parameter"), bound));
			}
			// The title is always bound again from the template, so it replaces any setTitle
			// value, and a spec without a title gives an empty title.
			put("title", BindingResolver.resolve(context, specTemplate.optString("title"), bound));
		}
		// The Action returned is built from the spec after binding.
		return new Action(spec, content, parentContent, contentList);
	}

	private ActionBuilder bind(Context context, String key, String template, ContentProvider item) {
		// A null template leaves the key untouched instead of writing an empty string.
		return template == null ? this : put(key, BindingResolver.resolve(context, template, item));
	}

	private ContentList findList(Context context, String key, ContentProvider from) {
		// The key is a template too, bound against the same content the list is looked up in.
		String resolved = BindingResolver.resolve(context, key, from);
		try {
			return from.getList(resolved);
		} catch (ContentKeyNotFoundException e) {
			Log.w(TAG, "No content list for key " + resolved);
			return null;
		}
	}

	private ActionBuilder put(String key, Object value) {
		try {
			spec.put(key, value);
		} catch (JSONException e) {
			// A value JSONObject rejects is logged and skipped, so no setter throws.
			Log.e(TAG, "Invalid value for " + key, e);
		}
		return this;
	}
}
