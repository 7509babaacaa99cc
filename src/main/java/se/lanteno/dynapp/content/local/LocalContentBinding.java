/*
 * Holds one typed property value of a document; LocalDocumentStore stores it as a row with its
 * type.
 */
package se.lanteno.dynapp.content.local;

/**
 * A typed value of a document property.
 */
public class LocalContentBinding {
  final String property;
  final String type;
  final String value;

  public LocalContentBinding(String property, String type, String value) {
    this.property = property;
    this.type = type;
    this.value = value;
  }
}
