/*
 * Builds a new Styler on every call from the app config's "style" object; Styler treats a missing
 * one as empty.
 */
package se.lanteno.dynapp;

import android.content.Context;

/**
 * Gives the Styler of the app config's style.
 */
public final class StyleFactory {
    public static Styler getStyler(Context context) {
        return new Styler(AppContainer.get(context).getConfig().optJSONObject("style"));
    }
}
