/*
 * Runs "backend" actions from a DynappActivity against a local HTTP server. start launches the
 * server, points the shipped config's backend base at it and runs background work inline. It also
 * records the backend status, response and error events of request id "1". Each test changes the
 * server's status, body or Cache-Control header through fields, then checks the event order, hit
 * counts, toasts and dialogs.
 */
package se.lanteno.dynapp.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import se.lanteno.dynapp.ActionDataReader;
import se.lanteno.dynapp.AppContainer;
import se.lanteno.dynapp.DynappActivity;
import se.lanteno.dynapp.action.ActionBuilder;

/** The "backend" action run from the app against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTaskTest {
  /**
   * The response event text for a 200 answer with the default body.
   */
  private static final String ANN = ok("Ann");
  private final List<String> events = new ArrayList<>();
  private HttpServer server;
  private int status = 200;
  private int hits;
  private String body = "{\"name\":\"Ann\"}";
  private String cache = "";
  private String seen;
  private ActivityController<DynappActivity> controller;
  private DynappActivity activity;

  @Before
  public void start() throws Exception {
    // Port 0 picks a free port on loopback, which is read back below to build the base address.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", x -> {
      hits++;
      // Captures the method, the Accept, X-Key, Content-Type and X-Sig headers and the body in one
      // string, checked whole in sendsConfiguredRequestAndRunsFallback.
      seen = x.getRequestMethod() + " " + x.getRequestHeaders().getFirst("Accept") + " " + x.getRequestHeaders().getFirst("X-Key")
          + " " + x.getRequestHeaders().getFirst("Content-Type") + " " + new String(x.getRequestBody().readAllBytes())
          + " " + x.getRequestHeaders().getFirst("X-Sig");
      x.getResponseHeaders().add("Cache-Control", cache);
      // The test bodies are ASCII, so their character count is their byte count.
      x.sendResponseHeaders(status, body.length());
      x.getResponseBody().write(body.getBytes());
      x.close();
    });
    server.start();
    Application app = RuntimeEnvironment.getApplication();
    // Clears the cache directory before each test so no response stored by an earlier test is
    // served.
    for (File f : app.getCacheDir().listFiles()) {
      f.delete();
    }
    // Runs AsyncTask work on the calling thread, so each request has finished by the time execute
    // and the looper idle return.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    JSONObject config = new JSONObject(new ActionDataReader(app).readData("dynapp.json"));
    // The rest of the shipped config is kept; only the base is redirected to this server.
    config.getJSONObject("backend").put("base", "http://127.0.0.1:" + server.getAddress().getPort());
    AppContainer.init(app, config);
    controller = Robolectric.buildActivity(DynappActivity.class).setup();
    activity = controller.get();
    for (String t : new String[] {"status", "response", "error"}) {
      // Each event is recorded as its kind and value, such as "status active", so tests can
      // compare whole sequences.
      activity.getEventBus().register(e -> events.add(t + " " + e.getValue()), "event:backend/1/" + t);
    }
  }

  @After
  public void stop() {
    server.stop(0);
  }

  private void run(String request) throws Exception {
    run(activity, request);
  }

  private void run(Context context, String request) throws Exception {
    // Clears the events first, so every check sees only the last run.
    events.clear();
    new ActionBuilder().setActionConfig(context, new JSONObject("{action:'backend',parameter:" + request + "}"), null)
        .build(context).execute(context);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String ok(String name) {
    return "response {\"statuscode\":200,\"body\":{\"name\":\"" + name + "\"}}";
  }

  private static String dialogText() {
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
  }

  @Test
  public void runsResponseActionOfStatus() throws Exception {
    String request = "{path:'/a',responseaction:[{minstatuscode:200,maxstatuscode:299,action:'toast',"
        + "parameter:'Hi ${name}'},{default:true,action:'toast',parameter:'Failed: ${body}'}]}";
    run(request);
    assertEquals("Hi Ann", ShadowToast.getTextOfLatestToast());
    status = 500;
    body = "Down for repairs";
    run(request);
    // 500 matches no range, so the default runs, and "${body}" binds to the raw text of a body
    // that is not JSON.
    assertEquals("Failed: Down for repairs", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void startRequestReachesEachLaunchFromCache() throws Exception {
    cache = "max-age=60";
    AppContainer.get(activity).getConfig().put("start", new JSONObject("{action:'backend',parameter:{path:'/m',"
        + "responseaction:[{minstatuscode:200,maxstatuscode:299,action:'toast',parameter:'Hi ${name}'}]}}"));
    // Each launch runs the config's "start" action. max-age=60 lets the second launch's request be
    // answered from cache, so the server counts one hit.
    for (int launch = 0; launch < 2; launch++) {
      ShadowToast.reset();
      ActivityController<DynappActivity> controller = Robolectric.buildActivity(DynappActivity.class).setup();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("Hi Ann", ShadowToast.getTextOfLatestToast());
      controller.pause().stop().destroy();
    }
    assertEquals(1, hits);
  }

  @Test
  public void sendsStatusAndResponseEvents() throws Exception {
    run("{path:'/b',requestid:'1'}");
    // A successful request sends active, then the response, then success.
    assertEquals(Arrays.asList("status active", ANN, "status success"), events);
    status = 404;
    body = "x";
    run("{path:'/b',requestid:'1'}");
    // A 404 still sends a response event with the raw body, then status error.
    assertEquals(Arrays.asList("status active", "response {\"statuscode\":404,\"body\":\"x\"}", "status error"), events);
  }

  @Test
  public void servesCachedResponse() throws Exception {
    cache = "max-age=60";
    run("{path:'/c',requestid:'1'}");
    run("{path:'/c',requestid:'1'}");
    assertEquals(1, hits);
    // The second /c run is answered from cache without a hit: it sends the response and then
    // "status cache", with no "status active".
    assertEquals(Arrays.asList(ANN, "status cache"), events);
    String stale = "{path:'/s',requestid:'1',cache:{maxage:0,staleage:60}}";
    run(stale);
    body = "{\"name\":\"Bo\"}";
    run(stale);
    // With maxage 0 and staleage 60, the stale response is served from cache. The hit count shows
    // a fresh request is sent as well.
    assertEquals(Arrays.asList(ANN, "status cache"), events);
    run(stale);
    // Hits so far: /c once, /s three times. The third /s run serves the refreshed response from
    // cache.
    assertEquals(4, hits);
    assertEquals(Arrays.asList(ok("Bo"), "status cache"), events);
    run("{path:'/d',requestid:'1',cache:{maxage:0}}");
    status = 500;
    body = "{}";
    run("{path:'/d',requestid:'1',cache:{maxage:0}}");
    assertEquals(6, hits);
    // When the server answers 500, the last good /d response is served from cache after the
    // "status active" event.
    assertEquals(Arrays.asList("status active", ok("Bo"), "status cache"), events);
    status = 200;
    cache = "no-store";
    run("{path:'/n',cache:{maxage:60}}");
    run("{path:'/n',cache:{maxage:60}}");
    // A "no-store" answer is not cached even with a config maxage of 60, so both /n runs reach the
    // server.
    assertEquals(8, hits);
  }

  @Test
  public void sendsConfiguredRequestAndRunsFallback() throws Exception {
    JSONObject backend = AppContainer.get(activity).getConfig().getJSONObject("backend");
    backend.put("signature", new JSONObject("{header:'X-Sig',secret:'s'}"));
    backend.put("fallback", new JSONArray("[{minstatuscode:400,maxstatuscode:499,action:'toast',parameter:'No ${name}'}]"));
    status = 403;
    // The response action has only a default entry, yet the latest toast is the backend fallback's
    // for the 403.
    run("{path:'/g',method:'post',body:{q:1},headers:{'X-Key':'k'},responseaction:[{default:true,action:'toast',parameter:'Default'}]}");
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec("s".getBytes(), "HmacSHA256"));
    // Expected signature: HMAC-SHA256 with the secret over the upper-case method, a space and the
    // full URL, Base64-encoded into the configured header.
    byte[] sig = mac.doFinal(("POST " + backend.getString("base") + "/g").getBytes());
    // The POST body is the "body" object serialized as JSON. Accept, the request header and the
    // JSON Content-Type are all sent.
    assertEquals("POST application/json k application/json; charset=UTF-8 {\"q\":1} "
        + java.util.Base64.getEncoder().encodeToString(sig), seen);
    assertEquals("No Ann", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void showsAuthDialogOn401() throws Exception {
    status = 401;
    run("{path:'/e',requestid:'1'}");
    // Without "auth" a 401 is only reported through events.
    assertEquals(Arrays.asList("status active", "response {\"statuscode\":401,\"body\":{\"name\":\"Ann\"}}",
        "status error"), events);
    run("{path:'/e',requestid:'1',auth:{target:'Lanteno'}}");
    assertEquals("status error", events.get(2));
    // With an "auth" object, the dialog text is built from the localized auth message and the
    // object's target.
    assertEquals("Sign in to Lanteno to continue.", dialogText());
  }

  @Test
  public void reportsServerDownAndNoNetwork() throws Exception {
    server.stop(0);
    run("{path:'/f',requestid:'1'}");
    assertEquals("status active", events.get(0));
    // With the server stopped the connection fails, so the error event carries the exception text
    // and a status error follows.
    assertTrue(events.get(1), events.get(1).startsWith("error Connection refused"));
    assertEquals("status error", events.get(2));
    shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);
    run("{path:'/f',responseaction:[{minstatuscode:200,maxstatuscode:299,action:'toast',parameter:'ok'}]}");
    // With no active network the request is not sent, and a dialog says so.
    assertEquals("No network connection.", dialogText());
  }

  @Test
  public void answersWithNoActivityEndQuietly() throws Exception {
    cache = "max-age=60";
    run("{path:'/h'}");
    controller.pause().stop().destroy();
    Context app = RuntimeEnvironment.getApplication();
    run(app, "{path:'/h'}");
    status = 401;
    run(app, "{path:'/i',auth:true,responseaction:[{default:true,action:'toast',parameter:'x'}]}");
    // Passes when these runs finish without throwing after the activity is destroyed, with three
    // requests counted by the server.
    assertEquals(3, hits);
  }
}
