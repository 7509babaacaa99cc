/*
 * Adds an HMAC-SHA256 signature header to a backend request when the app config names both a
 * header and a secret, and otherwise leaves the request unchanged.
 */
package se.lanteno.dynapp.sync;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONObject;

import se.lanteno.dynapp.AppContainer;

/**
 * Signs backend requests: with the app config's backend "signature" {"header", "secret"}, the
 * header carries the Base64 HMAC-SHA256 of "METHOD URI" under the secret.
 */
public final class SyncService {
  private static final String TAG = SyncService.class.getSimpleName();

  private SyncService() {
  }

  public static void signRequest(HttpRequestBase request) {
    // The container is initialised at app start, so it needs no context here.
    JSONObject backend = AppContainer.get(null).getConfig().optJSONObject("backend");
    JSONObject signature = backend != null ? backend.optJSONObject("signature") : null;
    // Signing needs both a header name and a secret; lacking either, the request goes out
    // unsigned.
    if (signature == null || signature.optString("header").isEmpty() || signature.optString("secret").isEmpty()) {
      return;
    }
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(signature.optString("secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
      // The signed text is the method, a space and the URI, e.g. "GET /items" for a GET of /items.
      byte[] hash = mac.doFinal((request.getMethod() + " " + request.getURI()).getBytes(StandardCharsets.UTF_8));
      // NO_WRAP keeps the Base64 text on one line, as a header value needs.
      request.setHeader(signature.optString("header"), Base64.encodeToString(hash, Base64.NO_WRAP));
    } catch (GeneralSecurityException e) {
      // On failure the error is logged and the request stays unsigned.
      Log.e(TAG, "Could not sign request", e);
    }
  }
}
