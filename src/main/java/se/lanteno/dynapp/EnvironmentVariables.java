/*
 * Process-wide string variables in a thread-safe map, read by bindings and set by actions.
 */
package se.lanteno.dynapp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-wide variables that bindings read.
 */
public class EnvironmentVariables {
    private static final EnvironmentVariables INSTANCE = new EnvironmentVariables();

    /**
     * ConcurrentHashMap rejects null keys and values, so set removes the variable for a null value
     * and a null key throws.
     */
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static EnvironmentVariables getInstance() {
        return INSTANCE;
    }

    public String get(String key) {
        return values.get(key);
    }

    /**
     * Sets the variable, or removes it for a null value; returns "key=value".
     */
    public String set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        // set("a", "1") returns "a=1"; set("a", null) removes it and returns "a=null".
        return key + "=" + value;
    }
}
