/*
 * Static holder of the config's texts, a JSON object of per-language objects, with a language that
 * can be switched at run time. AppContainer.init replaces the instance.
 */
package se.lanteno.dynapp;

import org.json.JSONObject;

/**
 * Localized texts of the app config, by key, in the current language.
 */
public class AppResources {
    /**
     * Empty until AppContainer.init runs, so getString returns null before that.
     */
    private static AppResources instance = new AppResources(new JSONObject(), null);

    private final JSONObject texts;
    /**
     * Not final, so setLanguage can switch it without another init.
     */
    private String language;

    private AppResources(JSONObject texts, String language) {
        this.texts = texts;
        this.language = language;
    }

    static void init(JSONObject texts, String language) {
        instance = new AppResources(texts, language);
    }

    public static AppResources get() {
        return instance;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The text of the key in the current language, or null.
     */
    public String getString(String key) {
        // With texts {"en":{"ok":"OK"}} and language "en", "ok" gives "OK"; a missing key or
        // language gives null.
        JSONObject current = texts.optJSONObject(String.valueOf(language));
        return current == null ? null : current.optString(key, null);
    }
}
