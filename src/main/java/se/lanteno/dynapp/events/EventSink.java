/*
 * Accepts dispatched events; EventBus is one implementation that routes them.
 */
package se.lanteno.dynapp.events;

/**
 * Receives dispatched events.
 */
public interface EventSink {
  void dispatch(Event event);
}
