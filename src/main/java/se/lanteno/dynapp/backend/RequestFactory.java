/*
 * Maps a request config and endpoint to an Apache HttpClient request object; it only builds the
 * request, and the caller sends it.
 */
package se.lanteno.dynapp.backend;

import android.content.Context;

import java.util.Locale;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Builds the HTTP request of a request config: "method" (GET, POST, PUT, DELETE; default GET) and,
 * for POST and PUT, the body as UTF-8 with "contenttype" (default application/json).
 */
public final class RequestFactory {
  private RequestFactory() {
  }

  public static HttpRequestBase create(Context context, JSONObject requestConfig, String endpoint, String body) {
    // The method name is case-insensitive; anything other than POST, PUT or DELETE, e.g. "PATCH",
    // becomes a GET.
    String method = requestConfig.optString("method", "GET").toUpperCase(Locale.ROOT);
    if ("POST".equals(method) || "PUT".equals(method)) {
      HttpEntityEnclosingRequestBase request = "POST".equals(method) ? new HttpPost(endpoint) : new HttpPut(endpoint);
      // A null body gives a POST or PUT with no entity, and a body passed with GET or DELETE is
      // left out.
      if (body != null) {
        String contentType = requestConfig.optString("contenttype", "application/json");
        // The charset is UTF-8 whatever content type the config names.
        request.setEntity(new StringEntity(body, ContentType.create(contentType, "UTF-8")));
      }
      return request;
    }
    return "DELETE".equals(method) ? new HttpDelete(endpoint) : new HttpGet(endpoint);
  }
}
