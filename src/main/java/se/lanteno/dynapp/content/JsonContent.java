/*
 * Exposes one JSON object as content: values as text and arrays as content lists. It shares the
 * object rather than copying it, and toJson returns that same object.
 */
package se.lanteno.dynapp.content;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content backed by a JSON object.
 */
public class JsonContent implements ContentItem {
  private final JSONObject json;

  public JsonContent(JSONObject json) {
    this.json = json;
  }

  public JsonContent(String json) throws JSONException {
    this(new JSONObject(json));
  }

  @Override
  public String getValue(String key) {
    Object value = json.opt(key);
    // JSON null reads as missing; numbers and nested objects come back as their text, e.g. 3 gives
    // "3".
    return value == null || value == JSONObject.NULL ? null : value.toString();
  }

  @Override
  public ContentList getList(String key) throws ContentKeyNotFoundException {
    // A key that holds anything other than an array counts as not found.
    JSONArray array = json.optJSONArray(key);
    if (array == null) {
      throw new ContentKeyNotFoundException(key);
    }
    return new JsonArrayContent(array);
  }

  @Override
  public JSONObject toJson() {
    return json;
  }

  @Override
  public String toString() {
    return json.toString();
  }
}
