package se.lanteno.dynapp;

/**
 * Decides whether a page may be entered or exited for a given action.
 */
public interface PageGate {
    /**
     * Whether the page may be entered for the given action.
     */
    boolean allowsEntry(Action action);

    /**
     * Whether the page may be exited for the given action.
     */
    boolean allowsExit(Action action);
}
