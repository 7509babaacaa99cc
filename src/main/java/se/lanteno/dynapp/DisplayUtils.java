/*
 * Converts dp to pixels using the screen density.
 */
package se.lanteno.dynapp;

import android.content.Context;

/**
 * Conversions between density-independent and physical pixels.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        // At density 1.5, 6 dp is 9 px and 3 dp is 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
