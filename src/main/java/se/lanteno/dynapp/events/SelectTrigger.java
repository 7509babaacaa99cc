/*
 * Toggles a TriggerListener's rows when its topic fires, and counts the selected rows that match.
 * Both use the trigger's fixed value or, when that is empty, the last event's value. Builder fills
 * the fields directly and hands back the same instance.
 */
package se.lanteno.dynapp.events;

import android.text.TextUtils;
import android.widget.Adapter;

import java.util.ArrayList;

import se.lanteno.dynapp.content.ContentItem;
import se.lanteno.dynapp.view.MarkerItem;

/**
 * On each event of its topic, toggles the listener's rows whose key has the trigger's value, or the
 * event's value when the trigger has none.
 */
public class SelectTrigger implements EventBus.Listener {
  private TriggerListener listener;
  private String triggerId;
  private String key;
  private String value;
  /**
   * The last applied event, compared by identity; it also supplies the match value when the
   * trigger has none.
   */
  private Event last;

  @Override
  public void update(Event event) {
    // The same event is applied once, however often the bus hands it over.
    if (event != null && event != last) {
      last = event;
      listener.toggleMatchingItems(key, match());
    }
  }

  public String getTriggerId() {
    return triggerId;
  }

  /**
   * The number of selected positions whose row's key has the value this trigger toggles; a marker
   * row never matches.
   */
  public int computeValue(Adapter rows, ArrayList<Integer> selected) {
    String match = match();
    int count = 0;
    for (int position : selected) {
      // Positions at or past the adapter's count are treated as no row.
      Object row = position < rows.getCount() ? rows.getItem(position) : null;
      if (match != null && row instanceof ContentItem && !(row instanceof MarkerItem)
          && match.equals(((ContentItem) row).getValue(key))) {
        count++;
      }
    }
    return count;
  }

  private String match() {
    // Before any event this returns the trigger's own value, which may be empty or null; a null
    // match makes computeValue count nothing.
    return TextUtils.isEmpty(value) && last != null ? last.getValue() : value;
  }

  /**
   * Builds a SelectTrigger.
   */
  public static class Builder {
    private final SelectTrigger trigger = new SelectTrigger();

    public Builder setListener(TriggerListener listener) {
      trigger.listener = listener;
      return this;
    }

    public Builder setTriggerId(String triggerId) {
      trigger.triggerId = triggerId;
      return this;
    }

    public Builder setKey(String key) {
      trigger.key = key;
      return this;
    }

    public Builder setValue(String value) {
      trigger.value = value;
      return this;
    }

    /**
     * Returns the same trigger every time, so setters called afterwards change triggers already
     * built.
     */
    public SelectTrigger build() {
      return trigger;
    }
  }
}
