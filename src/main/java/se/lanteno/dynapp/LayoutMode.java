package se.lanteno.dynapp;

/**
 * Preferred layout modes for pages/fragments.
 */
public enum LayoutMode {
    /**
     * Declaration order fixes each ordinal, so inserting or reordering constants shifts later
     * ordinals.
     */
    MASTER,

    DETAIL,

    FULLSCREEN,

    DIALOG,

    CONTAINED,

    DEFAULT,

    DRAWER,

    UNKNOWN,
}
