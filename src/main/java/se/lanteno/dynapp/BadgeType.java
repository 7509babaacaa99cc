/*
 * Badge kinds, each tied to the style key that BadgeViews gives to the Styler.
 */
package se.lanteno.dynapp;

/**
 * The kind of a row badge; each kind takes its colour from a key of the app config's style.
 */
public enum BadgeType {
    DEFAULT("badge"),

    INFO("badgeInfo"),

    WARNING("badgeWarning"),

    ERROR("badgeError");

    /**
     * Passed to Styler.applyStyle to colour the badge.
     */
    final String styleKey;

    BadgeType(String styleKey) {
        this.styleKey = styleKey;
    }

    /**
     * The type of the name, ignoring case; DEFAULT for any other text.
     */
    public static BadgeType fromString(String name) {
        for (BadgeType type : values()) {
            // "Warning" gives WARNING; null and unknown text fail this test and fall through to
            // DEFAULT.
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
