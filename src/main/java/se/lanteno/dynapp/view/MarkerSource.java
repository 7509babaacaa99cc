/*
 * Builds MarkerItem rows for a page. It binds each marker config's title template against the
 * content item that follows the marker. The resolved text, the level and the index are then
 * wrapped into a MarkerItem.
 */
package se.lanteno.dynapp.view;

import android.content.Context;

import org.json.JSONObject;

import se.lanteno.dynapp.binder.BindingResolver;
import se.lanteno.dynapp.content.ContentItem;

/**
 * Makes a page's boundary marker rows.
 */
public class MarkerSource {
  private final Context context;

  public MarkerSource(Context context, JSONObject config) {
    this.context = context;
  }

  /**
   * The marker of a marker config {"key": k, "title": template} before the item: its title is the
   * template ("${k}" by default) bound to the item.
   */
  public MarkerItem create(JSONObject marker, ContentItem item, int level, int index) {
    // Without "title" the template is the placeholder of "key": {"key":"city"} gives "${city}",
    // bound to the item's city value. Without "key" either, optString returns "", so the template
    // becomes "${}".
    String title = marker.optString("title", "${" + marker.optString("key") + "}");
    return new MarkerItem(BindingResolver.resolve(context, title, item), level, index);
  }
}
