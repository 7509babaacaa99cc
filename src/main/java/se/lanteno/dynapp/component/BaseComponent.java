/*
 * Gives components their context and the event channel of whichever activity is current. The
 * lookup is repeated on every call, so it follows activity changes.
 */
package se.lanteno.dynapp.component;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import se.lanteno.dynapp.DynappApplication;
import se.lanteno.dynapp.events.EventBusOwner;
import se.lanteno.dynapp.events.EventSink;

/**
 * Base of the components: their context and the current activity's event channel.
 */
public abstract class BaseComponent implements Component {
  private final Context context;

  public BaseComponent(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  /**
   * The event channel of the current activity, or null when it has none.
   */
  public EventSink getEventDispatcher() {
    // The application context must be a DynappApplication for this cast. No current activity, or
    // one that is not an EventBusOwner, gives null.
    FragmentActivity activity = ((DynappApplication) context.getApplicationContext()).getCurrentActivity();
    return activity instanceof EventBusOwner ? ((EventBusOwner) activity).getEventBus() : null;
  }
}
