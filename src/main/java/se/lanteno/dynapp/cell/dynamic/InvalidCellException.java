/*
 * Checked exception carrying the key of the cell that could not be built.
 */
package se.lanteno.dynapp.cell.dynamic;

/**
 * Thrown when a cell definition cannot be built into a view.
 */
public class InvalidCellException extends Exception {
  public InvalidCellException(String key) {
    super(key);
  }
}
