/*
 * Gives access to the event bus owned by the implementing context.
 */
package se.lanteno.dynapp.events;

/**
 * A context that owns an event bus.
 */
public interface EventBusOwner {
  EventBus getEventBus();
}
