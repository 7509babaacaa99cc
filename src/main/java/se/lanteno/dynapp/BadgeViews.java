/*
 * Shows, colours or hides a row's badge, creating it the first time in a frame row. Badges are
 * found again by the view tag "badge".
 */
package se.lanteno.dynapp;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Row badges: the view tagged "badge" in a row, added at the top right of a FrameLayout row that has none.
 */
public final class BadgeViews {
    /**
     * Shows the value in the row's badge, coloured by the override colour or else by the type; an
     * empty value hides the badge.
     */
    public static void showBadge(View row, BadgeType type, String value, String override) {
        // findViewWithTag searches the row and its descendants.
        View badge = row.findViewWithTag("badge");
        if (badge == null) {
            if (!(row instanceof FrameLayout)) {
                // A row that is not a FrameLayout and has no badge is left unchanged.
                return;
            }
            // Added once; later calls find it by its tag.
            badge = addBadge((FrameLayout) row);
        }
        badge.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        if (badge instanceof TextView) {
            ((TextView) badge).setText(value);
        }
        Context context = row.getContext();
        if (TextUtils.isEmpty(override)) {
            StyleFactory.getStyler(context).applyStyle(context, badge, type.styleKey);
        } else {
            // Color.parseColor takes values such as "#FF0000" and throws IllegalArgumentException
            // for text it cannot parse.
            badge.setBackgroundColor(Color.parseColor(override));
        }
    }

    /**
     * Adds the badge view to a new badge frame, in the style's default badge colour.
     */
    public static void style(FrameLayout frame, Styler styler) {
        // Adds a new badge on every call, so it is meant for a frame that has none yet.
        styler.applyStyle(frame.getContext(), addBadge(frame), BadgeType.DEFAULT.styleKey);
    }

    private static View addBadge(FrameLayout frame) {
        TextView badge = new TextView(frame.getContext());
        badge.setTag("badge");
        badge.setTextColor(Color.WHITE);
        // At density 2.0 the padding is 12 px across and 4 px down.
        int horizontal = DisplayUtils.dpToPx(frame.getContext(), 6);
        int vertical = DisplayUtils.dpToPx(frame.getContext(), 2);
        badge.setPadding(horizontal, vertical, horizontal, vertical);
        // Placed at the frame's top end, over whatever the frame already holds.
        frame.addView(badge, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return badge;
    }
}
