/*
 * Walks a cell's view tree and sets each String-tagged TextView to the content value under its
 * tag. It skips tags that the item bindings name, so those views keep the values ItemBindings
 * gives them.
 */
package se.lanteno.dynapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

import se.lanteno.dynapp.content.ContentProvider;

/**
 * Shows content values in a cell's TextViews tagged with their keys, except those item bindings fill.
 */
public class ContentBinder {
    /**
     * The "view" tags of the item bindings.
     */
    private final Set<String> boundViews = new HashSet<>();

    public ContentBinder(JSONArray itemBindings) {
        for (int i = 0; itemBindings != null && i < itemBindings.length(); i++) {
            // A null array binds everything; every entry must be an object, or optJSONObject
            // returns null and this line throws.
            boundViews.add(itemBindings.optJSONObject(i).optString("view"));
        }
    }

    public void bind(Context context, View view, ContentProvider content) {
        // Visits children depth first, so nested TextViews are reached too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bind(context, group.getChildAt(i), content);
            }
        } else if (view instanceof TextView && view.getTag() instanceof String && !boundViews.contains(view.getTag())) {
            ((TextView) view).setText(content.getValue((String) view.getTag()));
        }
    }
}
