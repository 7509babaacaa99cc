/*
 * Names the two reaches of an event: the whole application or a scene.
 */
package se.lanteno.dynapp.events;

/**
 * Where an event is meant to be seen.
 */
public enum EventScope {
  APPLICATION,
  SCENE
}
