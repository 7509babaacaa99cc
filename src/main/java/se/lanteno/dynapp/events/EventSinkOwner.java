/*
 * Exposes the event sink a context sends its events to.
 */
package se.lanteno.dynapp.events;

/**
 * A context that has an event channel.
 */
public interface EventSinkOwner {
  EventSink getEventSink();
}
