/*
 * Pairs a resolved action spec (a JSON object) with the live content it acts on, and passes
 * execution to the ActionManager. Getters read single keys of the spec; the parameter holds either
 * JSON text or the name of an asset that holds it. A parcel carries only the spec, so an Action
 * that holds content, parent content or a content list reports this through usesHandover. Such an
 * Action reaches DynappActivity by an ActionSerializer key in the "handoverAction" extra rather
 * than as "fullAction".
 */
package se.lanteno.dynapp;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.lanteno.dynapp.action.ActionBuilder;
import se.lanteno.dynapp.content.ContentList;
import se.lanteno.dynapp.content.ContentProvider;
import se.lanteno.dynapp.content.JsonContent;
import se.lanteno.dynapp.statistics.StatsManager;

/**
 * An action ready to run: its resolved spec (the keys of an action spec, such as "action" and
 * "parameter") and the content it runs on. Only the spec travels in a parcel.
 */
public class Action implements Parcelable {
    private static final String TAG = Action.class.getSimpleName();

    /**
     * Every getter reads this object directly, so it must not be null.
     */
    private final JSONObject spec;
    /**
     * Live content, null after the Action is rebuilt from a parcel.
     */
    private final ContentProvider content;
    private final ContentProvider parentContent;
    private final ContentList contentList;

    public Action(JSONObject spec, ContentProvider content, ContentProvider parentContent, ContentList contentList) {
        this.spec = spec;
        this.content = content;
        this.parentContent = parentContent;
        this.contentList = contentList;
    }

    public String getName() {
        // optString gives "" for a missing key, unlike the getters below, which pass null as the
        // fallback so that a missing key can be told from an empty one.
        return spec.optString("action");
    }

    public String getParameter() {
        return spec.optString("parameter");
    }

    public String getTitle() {
        return spec.optString("title");
    }

    public String getTarget() {
        return spec.optString("target", null);
    }

    public String getConfig() {
        return spec.optString("config", null);
    }

    public String getTrackingId() {
        return spec.optString("trackingid", null);
    }

    public String getOrigin() {
        return spec.optString("origin", null);
    }

    public String getScope() {
        return spec.optString("scope", null);
    }

    public String getCaller() {
        return spec.optString("caller", null);
    }

    /**
     * The JSON text of the action's own content, or null.
     */
    public String getContentData() {
        JSONObject data = spec.optJSONObject("content");
        return data == null ? null : data.toString();
    }

    public JSONObject getParameterObject() throws JSONException {
        // A missing parameter reads as "", which is not JSON, so this throws rather than returning
        // an empty object.
        return new JSONObject(getParameter());
    }

    public JSONArray getParameterArray() throws JSONException {
        return new JSONArray(getParameter());
    }

    /**
     * The parameter as an object, or else the data item that it names read as one.
     */
    public JSONObject readParameterObject(ActionDataReader reader) {
        try {
            // The first try treats the parameter as inline JSON, such as {"id":3}.
            return getParameterObject();
        } catch (JSONException e) {
            try {
                // Otherwise the parameter is taken as an asset name, such as "form.json", and that
                // file's text is parsed.
                return new JSONObject(reader.readData(getParameter()));
            } catch (IOException | JSONException e1) {
                Log.e(TAG, "Could not read parameter object: " + getParameter());
                // An empty object on any failure, so callers never get null.
                return new JSONObject();
            }
        }
    }

    public ContentProvider getContent(Context context) {
        JSONObject data = spec.optJSONObject("content");
        // Live content wins; the spec's inline "content" is wrapped only when there is no live
        // content, in a new JsonContent on each call. The result is null when neither is present.
        return content != null || data == null ? content : new JsonContent(data);
    }

    public ContentProvider getParentContent() {
        return parentContent;
    }

    public ContentList getContentList(Context context) {
        return contentList;
    }

    /**
     * The action of the spec's "completionaction", or null.
     */
    public Action getCompletionAction(Context context) {
        JSONObject completion = spec.optJSONObject("completionaction");
        // The completion action is built on this action's content, so it runs on the same data.
        return completion == null ? null : new ActionBuilder().setActionConfig(context, completion, getContent(context)).build(context);
    }

    /**
     * Whether the action carries content that a parcel can't hold.
     */
    public boolean usesHandover() {
        // Any non-null field would be dropped by writeToParcel.
        return content != null || parentContent != null || contentList != null;
    }

    public boolean isSupported(Context context) {
        return ActionManager.getInstance(context).supports(getName());
    }

    /**
     * Runs the handler of the action's name; false when it fails or there is none.
     */
    public boolean execute(Context context) {
        // Statistics are tracked only when the spec has a non-empty "statistics" value.
        if (!TextUtils.isEmpty(spec.optString("statistics"))) {
            StatsManager.INSTANCE.trackAction(getName(), getParameter(), getTitle());
        }
        // Returns whatever the ActionManager returns, which is false for a name that has no
        // handler.
        return ActionManager.getInstance(context).execute(context, this);
    }

    @Override
    public String toString() {
        return "Action" + spec;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the spec is written; see usesHandover.
        dest.writeString(spec.toString());
    }

    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            try {
                // The three content fields are null in the copy.
                return new Action(new JSONObject(in.readString()), null, null, null);
            } catch (JSONException e) {
                // createFromParcel cannot throw a checked exception, so bad JSON becomes an
                // unchecked one.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };
}
