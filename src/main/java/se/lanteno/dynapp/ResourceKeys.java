/*
 * Holds the key of the no-network message text; the class has no instances.
 */
package se.lanteno.dynapp;

/**
 * Keys of the localized texts that the code itself reads.
 */
public final class ResourceKeys {
    public static final String NO_NETWORK_MESSAGE = "dynapp.default.message.nonetwork";

    private ResourceKeys() {
    }
}
