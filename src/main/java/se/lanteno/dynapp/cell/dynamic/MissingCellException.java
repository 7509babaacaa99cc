/*
 * Checked exception whose message is the cell key that the config lacks.
 */
package se.lanteno.dynapp.cell.dynamic;

/**
 * Thrown when the app config defines no cell of a key.
 */
public class MissingCellException extends Exception {
  public MissingCellException(String key) {
    super(key);
  }
}
