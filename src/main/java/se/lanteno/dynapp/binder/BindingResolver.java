/*
 * Resolves ${key} placeholders in templates against a ContentProvider, falling back to the app's
 * environment variables. It also turns JSON key and value specs into resolved text, building on
 * resolve: resolveKey binds a spec's key, and resolveValue binds only literal text values.
 */
package se.lanteno.dynapp.binder;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import se.lanteno.dynapp.EnvironmentVariables;
import se.lanteno.dynapp.content.ContentProvider;

/**
 * Binds templates against content. In a template, {@code ${key}} stands for the content's value of
 * the key, or else the environment variable of that name, or else nothing; all other text is
 * literal. For example "Hello ${name}" with content {"name":"Ada"} gives "Hello Ada".
 */
public final class BindingResolver {
  /**
   * A placeholder runs from ${ to the first }, so keys cannot contain }, and an empty ${} stays as
   * literal text.
   */
  private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

  private BindingResolver() {
  }

  /**
   * The template with its placeholders filled; "" for a null template.
   */
  public static String resolve(Context context, String template, ContentProvider content) {
    if (template == null) {
      return "";
    }
    Matcher matcher = PLACEHOLDER.matcher(template);
    StringBuffer result = new StringBuffer();
    while (matcher.find()) {
      String key = matcher.group(1);
      String value = content != null ? content.getValue(key) : null;
      if (value == null) {
        // Environment variables fill in only when the content lacks the key or no content is
        // given.
        value = EnvironmentVariables.getInstance().get(key);
      }
      // quoteReplacement keeps $ and \ in values literal, so a value such as "$5" is not read as a
      // group reference.
      matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : ""));
    }
    matcher.appendTail(result);
    return result.toString();
  }

  /**
   * A key spec: the object itself when the text is a JSON object, else {"key": text}.
   */
  public static JSONObject parse(String key) {
    try {
      // Text that starts with "{" after trimming must parse as JSON, and malformed object text
      // gives null. Any other text becomes {"key": text}, and null gives an empty object, since
      // put with null removes the key.
      return key != null && key.trim().startsWith("{") ? new JSONObject(key) : new JSONObject().put("key", key);
    } catch (JSONException e) {
      return null;
    }
  }

  /**
   * The key of a key spec, bound against the content; null for no spec.
   */
  public static String resolveKey(Context context, JSONObject keySpec, ContentProvider content) {
    return keySpec == null ? null : resolve(context, keySpec.optString("key", null), content);
  }

  /**
   * The value of a source: {"key": k} gives the content's value of k, {"value": v} gives v, bound
   * when it is text.
   */
  public static Object resolveValue(Context context, JSONObject source, ContentProvider content) {
    if (source.has("key")) {
      // A key source is looked up directly rather than bound as a template, and it wins over any
      // "value" in the same object.
      return content != null ? content.getValue(source.optString("key")) : null;
    }
    Object value = source.opt("value");
    return value instanceof String ? resolve(context, (String) value, content) : value;
  }

  public static String resolveString(Context context, JSONObject source, ContentProvider content) {
    Object value = resolveValue(context, source, content);
    return value == null ? null : String.valueOf(value);
  }
}
