/*
 * Wraps a JSON array as a content list, wrapping each element as JSON content when it is asked
 * for.
 */
package se.lanteno.dynapp.content;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A content list backed by a JSON array of objects.
 */
public class JsonArrayContent implements ContentList {
  private final JSONArray array;

  public JsonArrayContent(JSONArray array) {
    this.array = array;
  }

  @Override
  public int size() {
    return array.length();
  }

  @Override
  public ContentItem get(int index) {
    JSONObject item = array.optJSONObject(index);
    // An element that is not an object, or an index out of range, gives an empty item instead of
    // null.
    return new JsonContent(item != null ? item : new JSONObject());
  }

  @Override
  public String toString() {
    return array.toString();
  }
}
