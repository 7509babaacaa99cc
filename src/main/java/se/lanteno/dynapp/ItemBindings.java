/*
 * Applies a row's JSON binding entries, filtered by the current scope, to TextViews found by tag,
 * with each value resolved by BindingResolver against the row's item. resolveField gives the bound
 * value for one view tag without any view.
 */
package se.lanteno.dynapp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import se.lanteno.dynapp.binder.BindingResolver;
import se.lanteno.dynapp.content.ContentItem;

/**
 * A row's bindings: each entry {"view": tag, "value": template} sets the text of the view with that
 * tag; an entry with a "scope" applies only in that scope.
 */
public class ItemBindings {
    /**
     * Shared, so setScope on it affects every user.
     */
    public static final ItemBindings EMPTY = new ItemBindings(new JSONArray());

    private final JSONArray bindings;

    /**
     * Null until set; then every entry that has a "scope" is skipped.
     */
    private String scope;

    public ItemBindings(JSONArray bindings) {
        this.bindings = bindings;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void bind(Context context, View view, ContentItem item) {
        for (int i = 0; i < bindings.length(); i++) {
            JSONObject binding = binding(i);
            View target = binding == null ? null : view.findViewWithTag(binding.optString("view"));
            // Entries whose tag matches no view, or a view that is not a TextView, are skipped.
            if (target instanceof TextView) {
                ((TextView) target).setText(BindingResolver.resolve(context, binding.optString("value"), item));
            }
        }
    }

    /**
     * The bound value of the entry for the view tag, or null when there is none.
     */
    public String resolveField(Context context, String field, ContentItem item) {
        for (int i = 0; i < bindings.length(); i++) {
            JSONObject binding = binding(i);
            // The first entry in scope for the field wins.
            if (binding != null && field.equals(binding.optString("view"))) {
                return BindingResolver.resolve(context, binding.optString("value"), item);
            }
        }
        return null;
    }

    private JSONObject binding(int index) {
        JSONObject binding = bindings.optJSONObject(index);
        // With scope "list", {"view":"a"} and {"view":"a","scope":"list"} both apply, while
        // {"view":"a","scope":"grid"} gives null.
        return binding != null && (!binding.has("scope") || binding.optString("scope").equals(scope)) ? binding : null;
    }
}
