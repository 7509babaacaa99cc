package se.lanteno.dynapp.events;

import android.text.TextUtils;

import java.util.ArrayList;

import se.lanteno.dynapp.content.ContentList;

/**
 * On each event of its topic, toggles the listener's rows whose key has the trigger's value, or the
 * event's value when the trigger has none.
 */
public class SelectTrigger implements EventBus.Listener {
  private TriggerListener listener;
  private String triggerId;
  private String key;
  private String value;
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
   * The number of selected positions whose item's key has the value this trigger toggles.
   */
  public int computeValue(ContentList content, ArrayList<Integer> selected) {
    String match = match();
    int count = 0;
    for (int position : selected) {
      if (match != null && position < content.size() && match.equals(content.get(position).getValue(key))) {
        count++;
      }
    }
    return count;
  }

  private String match() {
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

    public SelectTrigger build() {
      return trigger;
    }
  }
}
