/*
 * Reads a page config's "itembindings" and "itembadge" once, then binds rows. bindItem applies the
 * item bindings to a row's views, and bindBadgeView shows the row's indicator only when the badge
 * template resolves to text.
 */
package se.lanteno.dynapp.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import se.lanteno.dynapp.ItemBindings;
import se.lanteno.dynapp.ViewIds;
import se.lanteno.dynapp.binder.BindingResolver;
import se.lanteno.dynapp.content.ContentItem;
import se.lanteno.dynapp.content.ContentProvider;

/**
 * Binds a page's "itembindings" into a row; shows its indicator when itembadge "indicator" gives a value.
 */
public class ListItemHandler {
  private final ItemBindings itemBindings;
  private final JSONObject itemBadge;

  public ListItemHandler(JSONObject config) {
    JSONArray bindings = config.optJSONArray("itembindings");
    // Without item bindings, the shared EMPTY bindings are used.
    itemBindings = bindings != null ? new ItemBindings(bindings) : ItemBindings.EMPTY;
    itemBadge = config.optJSONObject("itembadge");
  }

  public void bindItem(FrameLayout row, ContentProvider content) {
    itemBindings.bind(row.getContext(), row, (ContentItem) content);
  }

  public void bindBadgeView(View row, ContentProvider content, int position) {
    View indicator = row.findViewById(ViewIds.listItemIndicator);
    if (indicator != null) {
      String value = BindingResolver.resolve(row.getContext(), itemBadge.optString("indicator"), content);
      // GONE rather than INVISIBLE, so a hidden indicator takes no room; a null or empty
      // resolution hides it.
      indicator.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }
  }
}
