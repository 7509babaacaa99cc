/*
 * Runs one configured backend request on a background thread and delivers the result either
 * through response actions or as backend events. onPreExecute looks up a cache entry keyed on the
 * configured path plus body and, when a fresh or stale entry is delivered, sets a flag that makes
 * onPostExecute ignore the network result; a fresh hit also lets doInBackground skip the network
 * call. Otherwise doInBackground builds, signs and executes the request, reads the body and caches
 * successful responses. onPostExecute then either performs the action matched to the status code
 * from the "responseaction" array on the current activity, or dispatches status, response and
 * error events to the current activity's event sink.
 */
package se.lanteno.dynapp.backend;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.lanteno.dynapp.Action;
import se.lanteno.dynapp.action.ActionBuilder;
import se.lanteno.dynapp.AppContainer;
import se.lanteno.dynapp.AppResources;
import se.lanteno.dynapp.DynappActivity;
import se.lanteno.dynapp.DynappApplication;
import se.lanteno.dynapp.LayoutMode;
import se.lanteno.dynapp.ResourceKeys;
import se.lanteno.dynapp.StreamUtils;
import se.lanteno.dynapp.binder.BindingResolver;
import se.lanteno.dynapp.content.ContentList;
import se.lanteno.dynapp.content.ContentProvider;
import se.lanteno.dynapp.content.JsonArrayContent;
import se.lanteno.dynapp.content.JsonContent;
import se.lanteno.dynapp.events.BackendEvent;
import se.lanteno.dynapp.events.EventScope;
import se.lanteno.dynapp.events.EventSink;
import se.lanteno.dynapp.events.EventSinkOwner;
import se.lanteno.dynapp.progress.ProgressManager;
import se.lanteno.dynapp.sync.SyncService;
import se.lanteno.dynapp.util.DebugUtils;
import se.lanteno.dynapp.util.ViewUtils;
import se.lanteno.dynapp.view.auth.ActionSource;
import se.lanteno.dynapp.view.auth.AuthDialog;
import se.lanteno.dynapp.view.auth.AuthDialogArgs;

/**
 * Performs a configured backend request, caches the response and dispatches
 * the matching response actions or backend events.
 */
public class BackendRequestTask extends AsyncTask<Void, Void, String> {
  private static final String TAG = BackendRequestTask.class.getSimpleName();

  private final String endpoint;
  private final JSONObject requestConfig;
  private final String requestBody;
  protected final Context context;
  private final ActionSource actionSource;
  private final String progressId;
  /**
   * Taken from "requestid", defaulting to "0", and embedded in every event name as
   * "event:backend/<id>/response", "/status" or "/error".
   */
  private final String requestId;

  private final DefaultHttpClient httpClient = new DefaultHttpClient();
  /**
   * Set only when executing the request or reading its body throws; in event mode it makes
   * onPostExecute send an error event instead of a response event.
   */
  private IOException lastException;
  /**
   * Stays 0 when no response arrived, which findResponseAction treats as a possible missing
   * network; handleTimeout overwrites it with 408.
   */
  private int statusCode = 0;
  /**
   * Each of these two flags is set only when onPreExecute has already delivered cached content,
   * and either one makes onPostExecute do nothing.
   */
  protected boolean freshCacheHit;
  protected boolean staleCacheHit;
  protected String cacheFileName;

  private final LayoutMode screenType;

  public BackendRequestTask(
      final Context context,
      ActionSource actionSource,
      final JSONObject requestConfig,
      final String endpoint,
      final String requestBody,
      final LayoutMode screenType) {
    super();
    // Only the application context is kept, so findActivity and getEventSink reach an activity
    // only when it is a DynappApplication that reports a current activity.
    this.context = context.getApplicationContext();
    this.actionSource = actionSource;
    this.screenType = screenType;
    this.requestConfig = requestConfig;
    this.requestBody = requestBody;
    this.endpoint = endpoint;
    this.requestId = requestConfig.optString("requestid", "0");

    String path = getRequestConfig().optString("path");
    if (requestBody != null) {
      path += requestBody;
    }
    // The key uses the configured "path" and the body, not the resolved endpoint; for example a
    // path "/items" with a null body gives "/items".hashCode() followed by ".cachefile", shared by
    // every task with that path and no body.
    cacheFileName = path.hashCode() + ".cachefile";
    // A random id per task lets dismissProgress close only the indicator that showWaitMessage
    // opened for this task.
    progressId = UUID.randomUUID().toString();
  }

  private void storeCache(Header[] headers, String content) {
    // The response headers are combined with the optional "cache" object from the request config,
    // and nothing is written unless the result is cacheable.
    CacheControl.Result parseResult = CacheControl.parse(headers, getRequestConfig().optJSONObject("cache"));
    if (parseResult.isCacheable()) {
      storeCacheEntry(content, parseResult.getMaxAge(), parseResult.getStaleAge(), parseResult.getRevalidateAge());
    }
  }

  private FragmentActivity findActivity() {
    FragmentActivity activity = null;
    if (context instanceof DynappApplication) {
      DynappApplication app = ((DynappApplication) context);
      activity = app.getCurrentActivity();
    }
    return activity;
  }

  private EventSink getEventSink() {
    EventSink result = null;
    if (context instanceof DynappApplication) {
      DynappApplication app = (DynappApplication) context;
      FragmentActivity activity = app.getCurrentActivity();
      if (activity instanceof EventSinkOwner) {
        result = ((EventSinkOwner) activity).getEventSink();
      }
    }
    return result;
  }

  private boolean hasResponseActions() {
    return requestConfig.optJSONArray("responseaction") != null;
  }

  /**
   * Returns true only when a dialog was actually shown, which tells onPostExecute that the 401 has
   * been handled and no further action or event should follow.
   */
  private boolean handleAuthRequired() {
    if (getActionSource().requiresAuth() && getActivity() != null) {
      AuthDialogArgs args = AuthDialogArgs.create(getActivity());
      AuthDialog dialog = AuthDialog.newInstance(args, getActionSource().getAuthTarget());
      dialog.show(getActivity().getSupportFragmentManager(), "authdialog");
      return true;
    }
    return false;
  }

  /**
   * Builds a payload with "statuscode" and, when content is non-empty, "body" as a JSON object if
   * it parses as one, otherwise as the raw string; for example "[1,2]" is not an object and is
   * sent as a string.
   */
  private void sendResponseEvent(EventSink eventSink, int statusCode, String content) {
    JSONObject bodyConfig = new JSONObject();
    try {
      bodyConfig.put("statuscode", statusCode);
      if (!TextUtils.isEmpty(content)) {
        try {
          bodyConfig.put("body", new JSONObject(content));
        } catch (JSONException e) {
          bodyConfig.put("body", content);
        }
      }
      BackendEvent event = new BackendEvent(EventScope.SCENE, "event:backend/" + requestId + "/response", bodyConfig.toString(), true);
      eventSink.dispatch(event);
    } catch (JSONException e) {
      Log.e(TAG, "Could not create response event", e);
    }
  }

  private void sendStatusEvent(EventSink eventSink, String status) {
    BackendEvent statusEvent = new BackendEvent(EventScope.SCENE, "event:backend/" + requestId + "/status", status, true);
    eventSink.dispatch(statusEvent);
  }

  /**
   * Override if you need to use a different mechanism for creating requests.
   */
  protected HttpRequestBase createRequest(String endpointFromActionObject, String body) {
    return RequestFactory.create(context, requestConfig, endpointFromActionObject, body);
  }

  @Override
  protected String doInBackground(Void... params) {
    // onPreExecute has already delivered the cached response, and onPostExecute ignores this empty
    // string because freshCacheHit is set.
    if (freshCacheHit) {
      return "";
    }
    HttpEntity entity;
    InputStream is = null;
    String body = requestBody;
    // The action source resolves the endpoint, and createRequest can be overridden by subclasses
    // to build a different request.
    HttpRequestBase request = createRequest(actionSource.resolveEndpoint(endpoint), body);

    // The request is signed before the action source prepares it, so both changes are in place
    // before debug logging and execution.
    SyncService.signRequest(request);
    actionSource.prepareRequest(context, request);

    if (DebugUtils.isDebugEnabled(context)) {
      Log.d(TAG, request.getMethod() + " " + request.getURI().toString());
      if (requestBody != null) {
        Log.d(TAG, "Body: \n" + requestBody);
      }
    }
    try {
      HttpResponse response = AppContainer.get(context).getNetwork().execute(httpClient, request);
      statusCode = response.getStatusLine().getStatusCode();
      if (DebugUtils.isDebugEnabled(context)) {
        Log.d(TAG, "Response (" + statusCode + ")");
      }

      entity = response.getEntity();
      if (entity == null) {
        // The status code is already stored, so onPostExecute can still choose an action by status
        // with null content.
        return null;
      }

      String charset = null;
      try {
        charset = EntityUtils.getContentCharSet(entity);
      } catch (ParseException e) {
      }
      // Falls back to UTF-8 when the entity declares no charset or its header cannot be parsed.
      if (charset == null) {
        charset = "UTF-8";
      }
      is = entity.getContent();
      try {
        // The "\\A" delimiter makes the scanner return the whole stream as one token; an empty
        // stream throws NoSuchElementException and becomes an empty body.
        body = new Scanner(is, charset).useDelimiter("\\A").next();
      } catch (NoSuchElementException e) {
        body = "";
      }
      if (DebugUtils.isDebugEnabled(context)) {
        Log.d(TAG, "Body:\n" + body);
      }
      // Only 2xx bodies are cached; other status codes are still returned to onPostExecute but
      // never stored.
      if (statusCode >= 200 && statusCode < 300) {
        storeCache(response.getAllHeaders(), body);
      }
      return body;

    } catch (IOException e) {
      // The task then returns null, and statusCode keeps whatever value it had when the failure
      // happened: 0 if no response came back.
      lastException = e;
      Log.e(TAG, "Could not complete request", e);
    } finally {
      StreamUtils.close(is);
    }
    return null;
  }

  protected ActionSource getActionSource() {
    return actionSource;
  }

  public JSONObject getRequestConfig() {
    return requestConfig;
  }

  public FragmentActivity getActivity() {
    return findActivity();
  }

  /**
   * Returns the first entry whose range contains the status code; "maxstatuscode" defaults to
   * "minstatuscode", so {"minstatuscode":401} matches 401 only, and an entry with neither key
   * covers just 0. With entries for 200 to 299, for 401 and one marked "default", a 404 matches
   * none, so the action source's fallback is tried before the last default-marked entry is used.
   */
  protected JSONObject findResponseAction(int currentStatusCode) throws JSONException {
    JSONObject matchedResponseAction = null;
    JSONObject defaultResponseAction = null;
    // getJSONArray throws when the key is missing, so callers only reach this after
    // hasResponseActions returned true.
    JSONArray responseActions = requestConfig.getJSONArray("responseaction");
    int minStatusCode;
    int maxStatusCode;
    for (int i = 0; i < responseActions.length(); i++) {
      JSONObject action = responseActions.getJSONObject(i);
      minStatusCode = action.optInt("minstatuscode", 0);
      maxStatusCode = action.optInt("maxstatuscode", minStatusCode);
      if (currentStatusCode >= minStatusCode && currentStatusCode <= maxStatusCode) {
        matchedResponseAction = action;
        break;
      }
      if (action.optBoolean("default", false)) {
        defaultResponseAction = action;
      }
    }
    if (matchedResponseAction == null) {
      // A status of 0 while the device reports no network produces a synthesized "show-dialog"
      // action with the no-network message instead of consulting fallbacks.
      if (currentStatusCode == 0 && !DebugUtils.isNetworkAvailable(context)) {
        matchedResponseAction = new JSONObject()
          .put("action", "show-dialog")
          .put("parameter", AppResources.get().getString(ResourceKeys.NO_NETWORK_MESSAGE));
      } else {
        matchedResponseAction = actionSource.getFallbackAction(currentStatusCode);
        if (matchedResponseAction == null) {
          Log.d(TAG, "No matching action for " + currentStatusCode + ", using default");
          matchedResponseAction = defaultResponseAction;
        }
      }
    }
    return matchedResponseAction;
  }

  /**
   * Tries a JSON object first, then a JSON array, and returns null for null or non-JSON content;
   * performAction sends a null result to the raw-body branch.
   */
  protected Object parseContent(String content) {
    Object parsedContent = null;
    if (content != null) {
      try {
        parsedContent = new JsonContent(content);
      } catch (JSONException e) {
        try {
          JSONArray jsonArray = new JSONArray(content);
          parsedContent = new JsonArrayContent(jsonArray);
        } catch (JSONException ex) {
          // Do nothing
        }
      }
    }
    return parsedContent;
  }

  public int getStatusCode() {
    return statusCode;
  }

  protected void performAction(JSONObject actionConfig, String content) {
    // Read before the action runs and applied in the finally block, so the current view is removed
    // even when building or executing the action fails.
    boolean removeCurrentView = actionConfig.optBoolean("removecurrentview", false);
    final FragmentActivity activity = findActivity();
    if (activity == null) {
      Log.e(TAG, "Could not get hold of activity to handle action");
      return;
    }
    try {
      Object parsedContent = parseContent(content);
      final Action action;
      if (parsedContent instanceof ContentProvider) {
        ContentProvider contentProvider = (ContentProvider) parsedContent;
        ActionBuilder builder = new ActionBuilder();
        builder.setActionConfig(activity, actionConfig, contentProvider);
        action = builder.build(activity);
      } else if (parsedContent instanceof ContentList) {
        ContentList list = (ContentList) parsedContent;
        ActionBuilder builder = new ActionBuilder();
        builder.setActionConfig(activity, actionConfig, null);
        builder.setContentList(list);
        action = builder.build(activity);
      } else {
        ActionBuilder builder = new ActionBuilder();
        builder.setActionConfig(activity, actionConfig, null);
        builder.withBody(content);
        action = builder.build(activity);
      }
      if (action.isSupported(activity)) {
        action.execute(activity);
      } else {
        // Thrown so that unsupported actions are logged through the same catch as build failures.
        throw new Exception("Unsupported action: " + action);
      }
    } catch (Exception e) {
      Log.e(TAG, "Failed to perform action", e);
    } finally {
      if (removeCurrentView) {
        // On a large layout showing a detail pane, the back stack is popped, or the activity
        // handles back navigation when the stack is empty; in every other case the whole activity
        // finishes.
        if (ViewUtils.isLargeLayout(activity) && screenType == LayoutMode.DETAIL) {
          FragmentManager fragmentManager = activity.getSupportFragmentManager();
          if (fragmentManager.getBackStackEntryCount() <= 0) {
            if (activity instanceof DynappActivity) {
              ((DynappActivity) activity).handleBackNavigation();
            }
          } else {
            fragmentManager.popBackStack();
          }
        } else {
          activity.finish();
        }
      }
    }
  }

  protected void dismissProgress() {
    ProgressManager.getInstance().dismiss(findActivity(), progressId);
  }

  /**
   * Forces a 408 and runs the post-execute handling at once with an empty JSON object; the
   * cache-hit flags still suppress it if cached content was delivered.
   */
  public void handleTimeout() {
    statusCode = HttpStatus.SC_REQUEST_TIMEOUT;
    onPostExecute("{}");
  }

  @Override
  protected void onPreExecute() {
    EventSink eventSink = getEventSink();
    // Fresh entries are checked before stale ones; if loading fails the flags stay false and the
    // later network result is handled normally.
    if (CacheStore.getInstance(context).isFresh(context, cacheFileName)) {
      if (loadCachedResponse()) {
        freshCacheHit = true;
        if (!hasResponseActions() && eventSink != null) {
          sendStatusEvent(eventSink, "cache");
        }
      }
    } else if (CacheStore.getInstance(context).isStale(context, cacheFileName)) {
      if (loadCachedResponse()) {
        staleCacheHit = true;
        if (!hasResponseActions() && eventSink != null) {
          sendStatusEvent(eventSink, "cache");
        }
      }
    } else if (hasResponseActions()) {
      // Requests with response actions show a progress message, while event-driven requests
      // announce an "active" status instead.
      showWaitMessage();
    } else if (eventSink != null) {
      sendStatusEvent(eventSink, "active");
    }
  }

  @Override
  protected void onPostExecute(String content) {
    if (!(freshCacheHit || staleCacheHit)) {
      EventSink eventSink = getEventSink();
      if (hasResponseActions()) {
        dismissProgress();
        // For any non-2xx status, an existing cache entry, even an expired one, replaces the error
        // and is delivered as if it were a 200 response.
        if (statusCode < 200 || statusCode >= 300) {
          if (CacheStore.getInstance(context).hasEntry(context, cacheFileName)) {
            if (loadCachedResponse()) {
              return;
            }
          }
        }
        // A 401 shows the auth dialog before any action lookup; when no dialog can be shown, the
        // 401 falls through to the configured response actions.
        if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
          if (handleAuthRequired()) {
            return;
          }
        }
        try {
          JSONObject responseAction = findResponseAction(getStatusCode());
          if (responseAction != null) {
            performAction(responseAction, content);
          } else {
            Log.e(TAG, "No default action");
          }
        } catch (JSONException e) {
          Log.e(TAG, "Could not resolve an action from configuration", e);
        }
      } else if (eventSink != null) {// Send event back to an activity context
        // In event mode, listeners receive the 401 response and an "error" status before the auth
        // dialog is attempted.
        if (statusCode == HttpStatus.SC_UNAUTHORIZED && getActionSource().requiresAuth()) {
          sendResponseEvent(eventSink, statusCode, content);
          sendStatusEvent(eventSink, "error");
          if (handleAuthRequired()) {
            return;
          }
        }
        if (statusCode < 200 || statusCode >= 300) {
          if (CacheStore.getInstance(context).hasEntry(context, cacheFileName)) {
            if (loadCachedResponse()) {
              sendStatusEvent(eventSink, "cache");
              return;
            }
          }
        }
        // A transport failure is reported as an error event carrying the exception message and an
        // "error" status, with no response event.
        if (lastException != null) {
          BackendEvent errorEvent = new BackendEvent(EventScope.SCENE, "event:backend/" + requestId + "/error", lastException.getLocalizedMessage(), true);
          eventSink.dispatch(errorEvent);
          sendStatusEvent(eventSink, "error");
        } else {
          sendResponseEvent(eventSink, statusCode, content);
          // Send status
          if (statusCode >= 200 && statusCode < 300) {
            sendStatusEvent(eventSink, "success");
          } else {
            sendStatusEvent(eventSink, "error");
          }
        }
        try {
          // The action source's fallback for the status code runs after the events in event mode,
          // whether or not the request succeeded.
          JSONObject fallback = actionSource.getFallbackAction(statusCode);
          if (fallback != null) {
            performAction(fallback, content);
          }
        } catch (JSONException e) {
          Log.e(TAG, "Could not read fallback responseaction");
        }
      }
    }
  }

  protected void storeCacheEntry(final String content, final int maxAge, final int staleAge, final int revalidateAge) {
    if (!"".equals(cacheFileName)) {
      // Bytes use the platform default charset, matching the default-charset decoding in
      // loadCachedResponse.
      ByteArrayInputStream cacheStream = new ByteArrayInputStream(content.getBytes());
      CacheStore.getInstance(context).write(context, cacheFileName, cacheStream, maxAge, staleAge, revalidateAge);
    }
  }

  /**
   * Returns true only when cached content was delivered: as a 200 response event when there are no
   * response actions and an event sink exists, or through the action matched for 200. Read
   * failures, a missing sink or no matching action yield false.
   */
  protected boolean loadCachedResponse() {
    InputStream fis = CacheStore.getInstance(context).read(context, cacheFileName);
    if (fis != null) {
      try {
        byte[] bytes = StreamUtils.readBytes(fis);
        String content = new String(bytes);
        if (!hasResponseActions()) {
          EventSink eventSink = getEventSink();
          if (eventSink == null) {
            return false;
          }
          sendResponseEvent(eventSink, HttpStatus.SC_OK, content);
          return true;
        }
        try {
          JSONObject responseAction = findResponseAction(HttpStatus.SC_OK);
          if (responseAction != null) {
            performAction(responseAction, content);
            return true;
          }
        } catch (JSONException e) {
        }
      } catch (IOException ex) {
      } finally {
        StreamUtils.close(fis);
      }
    }
    return false;
  }

  protected void showWaitMessage() {
    FragmentActivity activity = findActivity();
    // The "waitmessage" text is resolved against the current activity before it is shown under
    // this task's progress id.
    String message = BindingResolver.resolve(activity, requestConfig.optString("waitmessage"), null);
    ProgressManager.getInstance().show(activity, progressId, message);
  }
}
