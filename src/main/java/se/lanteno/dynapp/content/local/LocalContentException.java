/*
 * Checked exception carrying a message about content that could not be built.
 */
package se.lanteno.dynapp.content.local;

/**
 * Thrown when a document cannot be built.
 */
public class LocalContentException extends Exception {
  public LocalContentException(String message) {
    super(message);
  }
}
