/*
 * Resolves endpoints and sets up HTTP requests from two configs. One is a single request's config;
 * the other is the app config's "backend" section, replaced by an empty object when absent. The
 * backend section supplies the base address, default headers, status-code fallback actions and the
 * default auth target. The request config adds its own headers and says whether auth is needed.
 */
package se.lanteno.dynapp.view.auth;

import android.content.Context;

import java.util.Iterator;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.lanteno.dynapp.AppContainer;

/**
 * The source of a backend request: its request config and the app config's "backend" section.
 */
public class ActionSource {
  private final JSONObject requestConfig;
  private final JSONObject backend;

  public ActionSource(Context context, JSONObject requestConfig) {
    this.requestConfig = requestConfig;
    JSONObject backend = AppContainer.get(context).getConfig().optJSONObject("backend");
    // Falling back to an empty object lets every later optString, optJSONObject and optJSONArray
    // call run without null checks.
    this.backend = backend != null ? backend : new JSONObject();
  }

  /**
   * The backend base plus the path; an absolute http(s) address is kept as is.
   */
  public String resolveEndpoint(String path) {
    if (path.startsWith("http://") || path.startsWith("https://")) {
      return path;
    }
    return backend.optString("base") + path;
  }

  /**
   * Sets the backend "headers", then the request's own "headers", which win over them.
   */
  public void prepareRequest(Context context, HttpRequestBase request) {
    // Order matters: setHeader replaces a header of the same name, so a request header such as
    // "Accept" set second overrides the backend default.
    setHeaders(request, backend.optJSONObject("headers"));
    setHeaders(request, requestConfig.optJSONObject("headers"));
  }

  private static void setHeaders(HttpRequestBase request, JSONObject headers) {
    if (headers != null) {
      Iterator<String> names = headers.keys();
      while (names.hasNext()) {
        String name = names.next();
        // Each header value is read as a string, so numbers or booleans in the config are sent as
        // their text.
        request.setHeader(name, headers.optString(name));
      }
    }
  }

  /**
   * The first backend "fallback" entry whose minstatuscode..maxstatuscode range (max defaults to
   * min) contains the status, or null.
   */
  public JSONObject getFallbackAction(int statusCode) throws JSONException {
    // Entries are checked in order and the first match wins, so a narrow range must come before a
    // wider one that overlaps it.
    JSONArray fallback = backend.optJSONArray("fallback");
    if (fallback != null) {
      for (int i = 0; i < fallback.length(); i++) {
        // Each entry must be a JSON object, or getJSONObject throws a JSONException to the caller.
        JSONObject action = fallback.getJSONObject(i);
        int min = action.optInt("minstatuscode", 0);
        // Example: {minstatuscode:400,maxstatuscode:499} matches 403. {minstatuscode:401} matches
        // only 401. An entry with neither key has min 0 and max 0 and matches only status 0.
        if (statusCode >= min && statusCode <= action.optInt("maxstatuscode", min)) {
          return action;
        }
      }
    }
    return null;
  }

  /**
   * True when the request config has an "auth" object or "auth": true.
   */
  public boolean requiresAuth() {
    // An "auth" object counts even when empty; otherwise "auth" must read as true.
    return requestConfig.optJSONObject("auth") != null || requestConfig.optBoolean("auth");
  }

  /**
   * The "target" of the "auth" object, else the backend base.
   */
  public String getAuthTarget() {
    JSONObject auth = requestConfig.optJSONObject("auth");
    String base = backend.optString("base");
    // With "auth": true there is no object, so the target is the backend base. That is also ""
    // when no base is configured.
    return auth != null ? auth.optString("target", base) : base;
  }
}
