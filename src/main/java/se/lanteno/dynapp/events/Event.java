/*
 * Holds one immutable published value: its scope, its topic, its value and whether the bus keeps
 * it as the topic's last event.
 */
package se.lanteno.dynapp.events;

/**
 * A value published on a topic such as "event:view/list/selection".
 */
public class Event {
  private final EventScope scope;
  private final String topic;
  private final String value;
  private final boolean sticky;

  /**
   * @param sticky whether the bus keeps the event as its topic's last value
   */
  public Event(EventScope scope, String topic, String value, boolean sticky) {
    this.scope = scope;
    this.topic = topic;
    this.value = value;
    this.sticky = sticky;
  }

  public EventScope getScope() {
    return scope;
  }

  public String getTopic() {
    return topic;
  }

  public String getValue() {
    return value;
  }

  public boolean isSticky() {
    return sticky;
  }

  @Override
  public String toString() {
    // Joins topic and value with "=", e.g. "event:view/list/selection=3".
    return topic + "=" + value;
  }
}
