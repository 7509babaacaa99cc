/*
 * Constants that expose the module's layout ids.
 */
package se.lanteno.dynapp;

/**
 * Layout resource ids.
 */
public final class Layouts {
    public static final int badge_frame = R.layout.badge_frame;
    public static final int list_cell = R.layout.list_cell;
}
