/*
 * Checked exception whose message explains why a component request could not be read.
 */
package se.lanteno.dynapp.component;

/**
 * Thrown when a component's request cannot be read.
 */
public class InvalidRequestException extends Exception {
  public InvalidRequestException(String message) {
    super(message);
  }
}
