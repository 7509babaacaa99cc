/*
 * Static entry for changing one stored property: init keeps the application context, and update
 * skips calls that lack a namespace, uid or key, then passes the rest to LocalDocumentStore.
 */
package se.lanteno.dynapp.content.store;

import android.content.Context;

import se.lanteno.dynapp.content.local.LocalDocumentStore;

/**
 * Changes single values of the documents in the LocalDocumentStore.
 */
public class LocalContentStore {
  private static final LocalContentStore INSTANCE = new LocalContentStore();

  private static Context context;

  /**
   * Called at the app's start with its context.
   */
  public static void init(Context context) {
    LocalContentStore.context = context.getApplicationContext();
  }

  public static LocalContentStore getInstance() {
    return INSTANCE;
  }

  /**
   * Sets property key of document uid of object namespace; a null value removes it. Without that document nothing changes.
   */
  public void update(String namespace, String uid, String key, String value) {
    if (namespace == null || uid == null || key == null) {
      return;
    }
    // Relies on init having run, since the context passed here is the one init stored.
    LocalDocumentStore.getInstance(context).update(namespace, uid, key, value);
  }
}
