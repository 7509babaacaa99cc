/*
 * Routes each dispatched event to the listeners registered for its exact topic. A sticky event is
 * first stored as the topic's last event, so lookup can return it later and listeners told of it
 * already see it there.
 */
package se.lanteno.dynapp.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The event channel of an activity: keeps each topic's last sticky event and tells the listeners
 * registered for a topic of every event published on it.
 */
public class EventBus implements EventSink {

  /**
   * Told of the events of the topic it is registered for.
   */
  public interface Listener {
    void update(Event event);
  }

  private final Map<String, Event> last = new HashMap<>();
  /**
   * Keyed by listener, so each listener follows one topic; registering it again replaces its
   * topic.
   */
  private final Map<Listener, String> listeners = new LinkedHashMap<>();

  public void register(Listener listener, String topic) {
    listeners.put(listener, topic);
  }

  public void unregister(Listener listener) {
    listeners.remove(listener);
  }

  public Event lookup(String topic) {
    return last.get(topic);
  }

  @Override
  public void dispatch(Event event) {
    if (event.isSticky()) {
      last.put(event.getTopic(), event);
    }
    // Iterates over a copy so a listener may register or unregister while it is being told.
    for (Map.Entry<Listener, String> entry : new ArrayList<>(listeners.entrySet())) {
      if (entry.getValue().equals(event.getTopic())) {
        entry.getKey().update(event);
      }
    }
  }
}
