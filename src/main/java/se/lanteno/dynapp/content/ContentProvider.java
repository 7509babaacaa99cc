package se.lanteno.dynapp.content;

/**
 * Content that bindings read values and lists from.
 */
public interface ContentProvider {
  /**
   * The value of the key as text, or null when there is none.
   */
  String getValue(String key);

  /**
   * The list under the key.
   */
  ContentList getList(String key) throws ContentKeyNotFoundException;
}
