/*
 * Resolves a layout's cell-key template against each list item and keeps the distinct results in
 * first-seen order.
 */
package se.lanteno.dynapp.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import se.lanteno.dynapp.binder.BindingResolver;
import se.lanteno.dynapp.content.ContentList;

/**
 * Collects the cell keys that a layout's cell template gives over a list.
 */
public final class CellKeys {
  /**
   * The distinct keys, in first-seen order, that layout[key] resolves to over the list's items;
   * empty when the layout has no such template.
   */
  public static List<String> collect(Context context, ContentList list, JSONObject layout, String key) {
    List<String> keys = new ArrayList<>();
    String template = layout.optString(key);
    // A null list, or a template that is missing or empty, gives an empty list.
    if (list != null && !template.isEmpty()) {
      // Parsed once and reused for every item; the contains check is linear, so many distinct keys
      // cost quadratic time.
      JSONObject spec = BindingResolver.parse(template);
      for (int i = 0; i < list.size(); i++) {
        String cell = BindingResolver.resolveKey(context, spec, list.get(i));
        if (!keys.contains(cell)) {
          keys.add(cell);
        }
      }
    }
    return keys;
  }
}
