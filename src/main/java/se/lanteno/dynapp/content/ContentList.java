/*
 * Read-only, index-based access to content items and their count.
 */
package se.lanteno.dynapp.content;

/**
 * An ordered list of content items.
 */
public interface ContentList {
  int size();

  ContentItem get(int index);
}
