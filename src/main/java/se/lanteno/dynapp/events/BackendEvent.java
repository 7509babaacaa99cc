/*
 * An event type for backend work, published like any other event with scope, topic, value and
 * stickiness.
 */
package se.lanteno.dynapp.events;

/**
 * An event sent by backend work, such as a request's status.
 */
public class BackendEvent extends Event {
  public BackendEvent(EventScope scope, String topic, String value, boolean sticky) {
    super(scope, topic, value, sticky);
  }
}
