/*
 * Turns the cell definitions of one JSON object into view trees. createCell looks up the key,
 * picks a frame or a vertical layout, pads it by 8 dp, adds one tagged TextView per view spec in
 * order, and finally paints the cell's style background. hasCell and isDynamic answer questions
 * about a key without building a view.
 */
package se.lanteno.dynapp.cell.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import se.lanteno.dynapp.DisplayUtils;
import se.lanteno.dynapp.StyleFactory;

/**
 * Builds cell views from definitions such as {"views": [{"tag": "title", "type": "text", "size": 18}],
 * "dynamic": false, "frame": false, "style": "key"}: a vertical LinearLayout (a FrameLayout when
 * "frame") of TextViews tagged by name, with the background of the style key.
 */
public class CellFactory {
  private final JSONObject cells;

  public CellFactory(JSONObject cells) {
    // A null definition set acts as empty, so every key is missing.
    this.cells = cells != null ? cells : new JSONObject();
  }

  public boolean hasCell(String key) {
    return cells.has(key);
  }

  /**
   * Whether the cell styles itself instead of taking the list's alternating backgrounds.
   */
  public boolean isDynamic(String key) {
    JSONObject cell = cells.optJSONObject(key);
    return cell != null && cell.optBoolean("dynamic");
  }

  public View createCell(Context context, String key, ViewGroup parent)
      throws InvalidCellException, MissingCellException {
    JSONObject cell = cells.optJSONObject(key);
    if (cell == null) {
      // The two exception types separate an unknown key from a known key whose views cannot be
      // built.
      throw new MissingCellException(key);
    }
    JSONArray views = cell.optJSONArray("views");
    if (views == null) {
      throw new InvalidCellException(key);
    }
    ViewGroup layout;
    if (cell.optBoolean("frame")) {
      layout = new FrameLayout(context);
    } else {
      LinearLayout linear = new LinearLayout(context);
      linear.setOrientation(LinearLayout.VERTICAL);
      layout = linear;
    }
    int padding = DisplayUtils.dpToPx(context, 8);
    layout.setPadding(padding, padding, padding, padding);
    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    for (int i = 0; i < views.length(); i++) {
      JSONObject spec = views.optJSONObject(i);
      // A spec without "type" counts as text; any other type, or an entry that is not an object,
      // fails the whole cell.
      if (spec == null || !"text".equals(spec.optString("type", "text"))) {
        throw new InvalidCellException(key);
      }
      TextView text = new TextView(context);
      text.setTag(spec.optString("tag"));
      // setTextSize takes sp, and a spec without "size" gets 16.
      text.setTextSize((float) spec.optDouble("size", 16));
      layout.addView(text);
    }
    // The background is painted after all children are added, with a new Styler read from the app
    // config.
    StyleFactory.getStyler(context).applyStyle(context, layout, cell.optString("style"));
    return layout;
  }
}
