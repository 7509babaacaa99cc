/*
 * Turns a content list into rows, inserting marker rows where configured keys change, and serves
 * those rows to a list view, or only the ones matching a search query. createContent builds the
 * rows, setContent stores them and applies the current query, and filter reapplies a new query to
 * the full rows. The view-type methods and tryCustomView keep marker views apart from content
 * views; tryCustomView draws marker rows and leaves content rows to the caller.
 */
package se.lanteno.dynapp.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.lanteno.dynapp.LayoutMode;
import se.lanteno.dynapp.Styler;
import se.lanteno.dynapp.content.ContentItem;
import se.lanteno.dynapp.content.ContentList;

/**
 * A list adapter over content rows and their boundary marker rows, filtered by a search query.
 * Marker rows have view type 0 (first marker config) or 1 (the others), content rows type 2.
 */
public abstract class BaseItemAdapter extends BaseAdapter {
  private LayoutMode layoutMode;
  private JSONArray searchKeys;
  private String query = "";
  /**
   * All rows from the last setContent; shown is this same list when the query is empty and a
   * filtered copy otherwise.
   */
  private List<ContentItem> rows = new ArrayList<>();
  private List<ContentItem> shown = rows;

  public void setLayoutMode(LayoutMode layoutMode) {
    this.layoutMode = layoutMode;
  }

  /**
   * The scope of the adapter's rows and actions: the name of its layout mode.
   */
  public String getScope() {
    return layoutMode != null ? layoutMode.name() : null;
  }

  public void setSearchKeys(JSONArray searchKeys) {
    this.searchKeys = searchKeys;
  }

  /**
   * The rows of the list: each item, preceded by a marker for each marker config ("boundarymarker",
   * then the "boundarymarkers" entries, each {"key": k, "title": template}) whose key's value differs
   * from the previous item's, or whose earlier config's marker was added; the first item gets all.
   */
  protected List<ContentItem> createContent(
      MarkerSource markers, ContentList list, JSONObject boundarymarker, JSONArray boundarymarkers) {
    List<JSONObject> configs = new ArrayList<>();
    if (boundarymarker != null) {
      configs.add(boundarymarker);
    }
    for (int i = 0; boundarymarkers != null && i < boundarymarkers.length(); i++) {
      configs.add(boundarymarkers.optJSONObject(i));
    }
    List<ContentItem> result = new ArrayList<>();
    int count = 0;
    for (int i = 0; list != null && i < list.size(); i++) {
      ContentItem item = list.get(i);
      // The first item starts as changed, so it gets a marker for every config, and the
      // short-circuit keeps list.get(i - 1) from being read at i == 0.
      boolean changed = i == 0;
      for (int level = 0; level < configs.size(); level++) {
        String key = configs.get(level).optString("key");
        // Once a level has changed, every deeper level also gets a marker. With configs year then
        // month, items (2020, Jan), (2020, Feb), (2021, Feb) get year and month markers, then a
        // month marker, then year and month again; count numbers the five markers 0 to 4.
        changed = changed || !TextUtils.equals(item.getValue(key), list.get(i - 1).getValue(key));
        if (changed) {
          result.add(markers.create(configs.get(level), item, level, count++));
        }
      }
      result.add(item);
    }
    return result;
  }

  protected void setContent(List<ContentItem> content) {
    rows = content != null ? content : new ArrayList<ContentItem>();
    shown = rows;
    // A null content has already become an empty list. Filtering always runs over the full rows,
    // never the previous subset, so widening the query brings rows back.
    if (!query.isEmpty()) {
      shown = new ArrayList<>();
      for (ContentItem row : rows) {
        if (matches(row)) {
          shown.add(row);
        }
      }
    }
    notifyDataSetChanged();
  }

  /**
   * Shows only the content rows with a search key value that contains the query, ignoring case; an
   * empty query shows all rows.
   */
  public void filter(String query) {
    this.query = query != null ? query.toLowerCase() : "";
    // Passing the kept rows reapplies the new, lower-cased query to all of them.
    setContent(rows);
  }

  private boolean matches(ContentItem row) {
    // Marker rows never match, and neither does any row when there are no search keys, so a
    // non-empty query without search keys hides every row.
    for (int i = 0; searchKeys != null && !(row instanceof MarkerItem) && i < searchKeys.length(); i++) {
      String value = row.getValue(searchKeys.optString(i));
      if (value != null && value.toLowerCase().contains(query)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int getCount() {
    return shown.size();
  }

  @Override
  public Object getItem(int position) {
    return shown.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    Object item = getItem(position);
    // Levels 1 and up share type 1, which gives the three types that getViewTypeCount reports.
    return item instanceof MarkerItem ? Math.min(((MarkerItem) item).getLevel(), 1) : 2;
  }

  @Override
  public int getViewTypeCount() {
    // Must equal the number of distinct values getItemViewType returns: 0, 1 and 2.
    return 3;
  }

  /**
   * The view of a marker row: its title, bold for the first marker config, on the style's
   * "markerBackground"; null for a content row.
   */
  protected View tryCustomView(
      int position, View convertView, ViewGroup parent, LayoutInflater inflater, Styler styler, Context context) {
    Object item = getItem(position);
    if (!(item instanceof MarkerItem)) {
      return null;
    }
    MarkerItem marker = (MarkerItem) item;
    // A recycled view here comes from a marker row of the same view type, so it is the inflated
    // TextView.
    TextView view = (TextView) (convertView != null
        ? convertView : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    view.setText(marker.getValue("title"));
    view.setTypeface(null, marker.getLevel() == 0 ? Typeface.BOLD : Typeface.NORMAL);
    styler.applyStyle(context, view, "markerBackground");
    return view;
  }
}
