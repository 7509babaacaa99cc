package se.lanteno.dynapp.events;

import se.lanteno.dynapp.content.ContentItem;

/**
 * The rows that triggers act on: select triggers toggle them, search triggers filter them.
 */
public interface TriggerListener {
  /**
   * Selects the rows whose value of the key is the value, or deselects them when all are selected.
   */
  void toggleMatchingItems(String key, String value);

  /**
   * Builds the triggers of the config, bound to the item, and registers them.
   */
  void initTriggers(ContentItem item);

  /**
   * Shows only the rows that match the query; an empty query shows all.
   */
  void filter(String query);
}
