/*
 * Process-wide holder of the app config JSON and the Network used for requests. init installs a
 * config, read from assets when none is given, and also sets up AppResources from the config's
 * "texts" and "language". get calls init lazily, so the first caller reads the asset if
 * DynappApplication has not already done so.
 */
package se.lanteno.dynapp;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app config, read once from assets/dynapp.json, and the services built on it.
 */
public class AppContainer {
    static final String CONFIG_FILE = "dynapp.json";

    /**
     * Replaced on every init call.
     */
    private static AppContainer instance;

    private final JSONObject config;
    private final Network network = new Network();

    /**
     * Sends requests.
     */
    public static class Network {
        /**
         * Passes the request straight to the given client.
         */
        public HttpResponse execute(DefaultHttpClient client, HttpRequestBase request) throws IOException {
            return client.execute(request);
        }
    }

    private AppContainer(JSONObject config) {
        this.config = config;
    }

    /**
     * Makes the given config, or the shipped one for null, the app's config.
     */
    public static void init(Context context, JSONObject config) {
        if (config == null) {
            try {
                config = new JSONObject(new ActionDataReader(context).readData(CONFIG_FILE));
            } catch (IOException | JSONException e) {
                // A missing or invalid shipped config stops the app, since nothing can run without
                // it.
                throw new IllegalStateException("Could not read " + CONFIG_FILE, e);
            }
        }
        instance = new AppContainer(config);
        // With no "texts" the resources are empty, and with no "language" it is "en".
        AppResources.init(config.optJSONObject("texts") != null ? config.optJSONObject("texts") : new JSONObject(),
                config.optString("language", "en"));
    }

    /**
     * The container, reading the shipped config the first time.
     */
    public static AppContainer get(Context context) {
        // The first call reads the shipped config; after that the same container is returned.
        if (instance == null) {
            init(context, null);
        }
        return instance;
    }

    public JSONObject getConfig() {
        return config;
    }

    /**
     * The page definition of the name in the config's "pages".
     */
    public JSONObject getPage(String name) {
        // Expects a "pages" object in the config; an unknown name gives null.
        return config.optJSONObject("pages").optJSONObject(name);
    }

    public Network getNetwork() {
        return network;
    }

    /**
     * The class names of the configured statistics reporters; empty when none are configured.
     */
    public List<String> getStatisticsReporters() {
        List<String> names = new ArrayList<>();
        JSONArray array = config.optJSONArray("statistics");
        // The null check sits in the loop condition, so a missing "statistics" array gives an
        // empty list; ["a","b"] gives [a, b].
        for (int i = 0; array != null && i < array.length(); i++) {
            names.add(array.optString(i));
        }
        return names;
    }
}
