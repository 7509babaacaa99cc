/*
 * Tracks which row positions are ticked on the rows' custom check boxes. bindView tags each box
 * with its current position and ticks it from the list, and the click listener set in wrapView
 * flips that position in the list.
 */
package se.lanteno.dynapp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.ArrayList;

import org.json.JSONObject;

import se.lanteno.dynapp.ViewIds;
import se.lanteno.dynapp.content.ContentItem;

/**
 * Binds the rows' custom check boxes: the positions ticked on them are its items, the adapter's
 * badge items.
 */
public class CellBinder {
  private ArrayList<Integer> items = new ArrayList<>();

  public CellBinder(Context context) {
  }

  /**
   * Starts from the given ticked positions (kept and updated as is), or none.
   */
  public void configure(JSONObject layout, ArrayList<Integer> badgeItems) {
    // The caller's own list is kept, so the caller sees every tick.
    items = badgeItems != null ? badgeItems : new ArrayList<Integer>();
  }

  /**
   * Makes a new row's check box tick and untick its position.
   */
  public View wrapView(View view, ViewGroup parent, ContentItem item) {
    View box = view.findViewById(ViewIds.custom_checkbox);
    if (box != null) {
      box.setOnClickListener(v -> {
        Integer position = (Integer) v.getTag();
        // The position is an Integer, so remove takes away that value rather than an index. A
        // false result means it was not ticked, so it is added.
        if (!items.remove(position)) {
          items.add(position);
        }
      });
    }
    return view;
  }

  public void bindView(View view, ContentItem item, int position) {
    CompoundButton box = view.findViewById(ViewIds.custom_checkbox);
    if (box != null) {
      box.setTag(position);
      box.setChecked(items.contains(position));
    }
  }

  public ArrayList<Integer> getItems() {
    return items;
  }
}
