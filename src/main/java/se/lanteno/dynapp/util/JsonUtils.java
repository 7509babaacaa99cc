/*
 * Reads a JSON array from an object without throwing; optJSONArray also gives null when the value
 * is not an array.
 */
package se.lanteno.dynapp.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON helpers.
 */
public final class JsonUtils {
  /**
   * The array under the key, or null when there is none or the object is null.
   */
  public static JSONArray getArray(JSONObject object, String key) {
    return object == null ? null : object.optJSONArray(key);
  }
}
