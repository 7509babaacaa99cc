/*
 * Checked exception whose message is the list key that was not found.
 */
package se.lanteno.dynapp.content;

/**
 * Thrown when content has no list under a key.
 */
public class ContentKeyNotFoundException extends Exception {
  public ContentKeyNotFoundException(String key) {
    super(key);
  }
}
