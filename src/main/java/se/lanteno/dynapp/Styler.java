/*
 * Maps style keys to colour texts and paints a view's background with them; the style object is
 * fixed when the Styler is made.
 */
package se.lanteno.dynapp;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import org.json.JSONObject;

/**
 * Applies the colours of the app config's "style" object ({key: "#RRGGBB"}) to views.
 */
public class Styler {
    private final JSONObject style;

    public Styler(JSONObject style) {
        // A null style becomes an empty object, so applyStyle needs no null check and every key
        // counts as unknown.
        this.style = style != null ? style : new JSONObject();
    }

    /**
     * Sets the view's background to the colour of the style key; an unknown key leaves it as is.
     */
    public void applyStyle(Context context, View view, String key) {
        // The colour must be text that Color.parseColor accepts, such as "#336699".
        String colour = style.optString(key, null);
        if (colour != null) {
            view.setBackgroundColor(Color.parseColor(colour));
        }
    }
}
