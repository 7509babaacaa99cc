/*
 * A list entry that stands for a boundary marker row rather than a content row. As content it
 * exposes only its "title", through getValue and toJson, and it has no nested lists. The level and
 * index travel with the row for list code that needs to place or style it.
 */
package se.lanteno.dynapp.view;

import org.json.JSONException;
import org.json.JSONObject;

import se.lanteno.dynapp.content.ContentItem;
import se.lanteno.dynapp.content.ContentKeyNotFoundException;
import se.lanteno.dynapp.content.ContentList;

/**
 * A boundary marker row: its "title", its level (the place of its marker config) and its index
 * among the list's markers.
 */
public class MarkerItem implements ContentItem {
  private final String title;
  private final int level;
  private final int index;

  public MarkerItem(String title, int level, int index) {
    this.title = title;
    this.level = level;
    this.index = index;
  }

  @Override
  public String getValue(String key) {
    // Any key but "title" gives null here, while getList always throws, so callers reading values
    // never fail on a marker.
    return "title".equals(key) ? title : null;
  }

  @Override
  public ContentList getList(String key) throws ContentKeyNotFoundException {
    // A marker never has child lists, so every key counts as not found.
    throw new ContentKeyNotFoundException(key);
  }

  @Override
  public JSONObject toJson() throws JSONException {
    return new JSONObject().put("title", title);
  }

  public int getLevel() {
    return level;
  }

  public int getIndex() {
    return index;
  }
}
