/*
 * Keeps Actions in a static map under random keys so that an activity can take back the live
 * Action, with its content, that an Intent could not carry.
 */
package se.lanteno.dynapp;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands actions that can't travel in an Intent over to the activity that they start.
 */
public final class ActionSerializer {
    /**
     * A concurrent map, because a key may be created on one thread and taken on another.
     */
    private static final Map<String, Action> HANDOVERS = new ConcurrentHashMap<>();

    private ActionSerializer() {
    }

    /**
     * A key under which the action waits for takeHandover.
     */
    public static String createHandover(Action action) {
        // A random UUID, so keys do not collide between handovers.
        String key = UUID.randomUUID().toString();
        HANDOVERS.put(key, action);
        return key;
    }

    static Action takeHandover(String key) {
        // Removing makes each key work once; a second take of the same key returns null.
        return HANDOVERS.remove(key);
    }
}
