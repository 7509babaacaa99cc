/*
 * List entries are content that can also give back its JSON object.
 */
package se.lanteno.dynapp.content;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of a content list.
 */
public interface ContentItem extends ContentProvider {
  JSONObject toJson() throws JSONException;
}
