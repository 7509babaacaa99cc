/*
 * Listens on a search topic built from a bound trigger id and passes each published query to its
 * TriggerListener's filter.
 */
package se.lanteno.dynapp.events;

import android.content.Context;

import se.lanteno.dynapp.binder.BindingResolver;
import se.lanteno.dynapp.content.ContentItem;

/**
 * Filters the listener's rows by the query published on "event:search/&lt;trigger id&gt;/query".
 */
public class SearchTrigger implements EventBus.Listener {
  private final TriggerListener listener;
  private final String topic;

  private SearchTrigger(TriggerListener listener, String topic) {
    this.listener = listener;
    this.topic = topic;
  }

  /**
   * The trigger of the id, a template bound to the item.
   */
  public static SearchTrigger create(TriggerListener listener, Context context, String triggerId, ContentItem item) {
    // The id is resolved against the item first, so an id resolving to "products" gives the topic
    // "event:search/products/query".
    return new SearchTrigger(listener, "event:search/" + BindingResolver.resolve(context, triggerId, item) + "/query");
  }

  public String getTopic() {
    return topic;
  }

  @Override
  public void update(Event event) {
    // A null event leaves the current filter as it is.
    if (event != null) {
      listener.filter(event.getValue());
    }
  }
}
