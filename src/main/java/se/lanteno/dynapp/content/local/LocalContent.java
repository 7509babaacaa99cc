/*
 * Collects a document's object type, identifier, plain properties and typed bindings through a
 * builder, for LocalDocumentStore to write as one row per entry. When no identifier is set,
 * building fills in a random UUID.
 */
package se.lanteno.dynapp.content.local;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A local document: its object type, identifier, properties and typed bindings.
 */
public class LocalContent {
  final String object;
  final String identifier;
  final Map<String, Object> properties;
  final List<LocalContentBinding> bindings;

  private LocalContent(Builder builder) {
    object = builder.object;
    // Two builds without an identifier get different random identifiers, so each is stored as a
    // new document.
    identifier = builder.identifier != null ? builder.identifier : UUID.randomUUID().toString();
    // The built content holds the builder's own map and list, so setProperty or addBinding after
    // build changes it too.
    properties = builder.properties;
    bindings = builder.bindings;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the parts of a document.
   */
  public static class Builder {
    private String object;
    private String identifier;
    /**
     * Keeps insertion order; setting a property twice keeps its first position and the last value.
     */
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private final List<LocalContentBinding> bindings = new ArrayList<>();

    public Builder setObject(String object) {
      this.object = object;
      return this;
    }

    public Builder setIdentifier(String identifier) {
      this.identifier = identifier;
      return this;
    }

    public Builder addBinding(LocalContentBinding binding) {
      bindings.add(binding);
      return this;
    }

    public Builder setProperty(String property, Object value) {
      properties.put(property, value);
      return this;
    }

    public LocalContent build() {
      return new LocalContent(this);
    }
  }
}
