/*
 * Stores documents in one SQLite table with one row per property or binding, keyed by object,
 * identifier and property; plain properties have a null type. One instance per application context
 * opens the database. saveAll replaces whole documents inside a transaction, and update changes
 * one property of a document that already has rows. Both writers are synchronized on the instance.
 */
package se.lanteno.dynapp.content.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The app's local documents in SQLite, one row per document property.
 */
public class LocalDocumentStore extends SQLiteOpenHelper {
  private static final String TAG = LocalDocumentStore.class.getSimpleName();

  /**
   * Selects all rows of one document; its arguments are the object, then the identifier, and
   * PROPERTY adds the property name as a third.
   */
  private static final String DOCUMENT = "object = ? AND identifier = ?";
  private static final String PROPERTY = DOCUMENT + " AND property = ?";

  private static LocalDocumentStore instance;

  private final Context context;

  private LocalDocumentStore(Context context) {
    super(context, "documents.db", null, 1);
    this.context = context;
  }

  public static synchronized LocalDocumentStore getInstance(Context context) {
    Context app = context.getApplicationContext();
    // A new instance is made only when the application context differs from the held one.
    if (instance == null || instance.context != app) {
      instance = new LocalDocumentStore(app);
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The table has no key or uniqueness constraint, so a document exists only as the rows that
    // share its object and identifier.
    db.execSQL("CREATE TABLE documents (object TEXT, identifier TEXT, property TEXT, type TEXT, value TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public boolean save(LocalContent document) {
    return saveAll(Collections.singletonList(document));
  }

  /**
   * Stores all documents in one transaction, each replacing the document of its object and identifier.
   */
  public synchronized boolean saveAll(List<LocalContent> documents) {
    SQLiteDatabase db = getWritableDatabase();
    db.beginTransaction();
    try {
      for (LocalContent document : documents) {
        // Deleting first drops rows of properties the new document no longer has. If one call
        // holds two documents with the same object and identifier, the second replaces the first.
        db.delete("documents", DOCUMENT, new String[] {document.object, document.identifier});
        for (Map.Entry<String, Object> property : document.properties.entrySet()) {
          // Objects.toString keeps a null value null and stores other values as their text, so the
          // number 42 becomes "42".
          insert(db, document.object, document.identifier, property.getKey(), null, Objects.toString(property.getValue(), null));
        }
        for (LocalContentBinding binding : document.bindings) {
          insert(db, document.object, document.identifier, binding.property, binding.type, binding.value);
        }
      }
      db.setTransactionSuccessful();
      return true;
    } catch (SQLException e) {
      Log.e(TAG, "Failed to save documents", e);
      return false;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Sets the property of the document of the object and identifier; a null value removes it. Without
   * that document nothing changes.
   */
  public synchronized void update(String object, String identifier, String property, String value) {
    SQLiteDatabase db = getWritableDatabase();
    String[] args = {object, identifier, property};
    if (value == null) {
      db.delete("documents", PROPERTY, args);
      return;
    }
    ContentValues values = new ContentValues();
    values.put("value", value);
    // Every row of the property gets the value, whether plain or binding. A new plain row is added
    // only when no row matched and the document has some row.
    if (db.update("documents", values, PROPERTY, args) == 0
        && DatabaseUtils.queryNumEntries(db, "documents", DOCUMENT, new String[] {object, identifier}) > 0) {
      insert(db, object, identifier, property, null, value);
    }
  }

  private static void insert(SQLiteDatabase db, String object, String identifier, String property, String type, String value) {
    ContentValues values = new ContentValues();
    values.put("object", object);
    values.put("identifier", identifier);
    values.put("property", property);
    values.put("type", type);
    values.put("value", value);
    db.insertOrThrow("documents", null, values);
  }
}
