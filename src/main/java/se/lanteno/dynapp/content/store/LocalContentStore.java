package se.lanteno.dynapp.content.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import se.lanteno.dynapp.content.local.LocalDocumentStore;

/**
 * Changes single values of the documents in the LocalDocumentStore.
 */
public class LocalContentStore {
  private static final LocalContentStore INSTANCE = new LocalContentStore();
  private static final String PROPERTY = "object = ? AND identifier = ? AND property = ?";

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
    SQLiteDatabase db = LocalDocumentStore.getInstance(context).getWritableDatabase();
    String[] args = {namespace, uid, key};
    if (value == null) {
      db.delete("documents", PROPERTY, args);
      return;
    }
    ContentValues values = new ContentValues();
    values.put("value", value);
    if (db.update("documents", values, PROPERTY, args) == 0
        && DatabaseUtils.queryNumEntries(db, "documents", "object = ? AND identifier = ?", new String[] {namespace, uid}) > 0) {
      values.put("object", namespace);
      values.put("identifier", uid);
      values.put("property", key);
      db.insert("documents", null, values);
    }
  }
}
