/*
 * Runs save-object and update-local-content actions through ActionBuilder against a new
 * DynappActivity, then reads the results straight from LocalDocumentStore's documents table. run
 * queues a latch task behind the action's work on the shared executor and then drains the main
 * looper, so stored rows and status events are in place before anything is checked. rows flattens
 * each stored row to identifier|property|type|value, so the assertions compare whole rows.
 */
package se.lanteno.dynapp.content.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.lanteno.dynapp.DynappActivity;
import se.lanteno.dynapp.action.ActionBuilder;
import se.lanteno.dynapp.util.ExecutorProvider;

/** save-object and update-local-content run from the app, checked in the store's database. */
@RunWith(RobolectricTestRunner.class)
public class SaveObjectTest {
  /**
   * Each item in content.items becomes one document keyed by its id. The identifier binding gives
   * no row of its own, so two items with title and n give four rows, and only n carries the type
   * int.
   */
  static final String SAVE = "{action:'save-object',parameter:{object:'note',requestid:'r1',itemcontentkey:'items',"
      + "bindings:[{property:'identifier',source:{key:'id'}},{property:'title',source:{key:'t'}},"
      + "{property:'n',type:'int',source:{key:'n'}}]},content:{items:[{id:'a',t:'A',n:1},{id:'b',t:'B',n:2}]}}";

  /**
   * JUnit makes a new instance for each test, so every test gets its own activity and status list.
   */
  DynappActivity a = Robolectric.buildActivity(DynappActivity.class).setup().get();
  List<String> status = new ArrayList<>();

  @Test
  public void savesOneDocumentPerItem() throws Exception {
    // The listener is registered before the action runs so that the single status event is caught.
    a.getEventBus().register(e -> status.add(e.getValue()), "event:save-object/r1/status");
    run(SAVE);
    // ORDER BY 1 sorts the joined strings, so "a|n…" comes before "a|title…".
    assertEquals(Arrays.asList("a|n|int|1", "a|title||A", "b|n|int|2", "b|title||B"), rows("note"));
    assertEquals(Arrays.asList("success"), status);
  }

  @Test
  public void specWithoutBindingsStoresNothing() throws Exception {
    a.getEventBus().register(e -> status.add(e.getValue()), "event:save-object/r2/status");
    // This spec has no bindings and no itemcontentkey, and the next one has an itemcontentkey but
    // neither content nor bindings. Each still executes (run asserts true), reports "error" and
    // stores nothing.
    run("{action:'save-object',parameter:{object:'bad',requestid:'r2'},content:{id:'c'}}");
    run("{action:'save-object',parameter:{object:'bad',requestid:'r2',itemcontentkey:'items'}}");
    assertEquals(Arrays.asList(), rows("bad"));
    assertEquals(Arrays.asList("error", "error"), status);
  }

  @Test
  public void updatesOneValue() throws Exception {
    run(SAVE);
    run("{action:'update-local-content',parameter:{content:'note',uid:'a',key:'title',value:'Z'}}");
    // No document has uid x, so this update changes nothing.
    run("{action:'update-local-content',parameter:{content:'note',uid:'x',key:'title',value:'Z'}}");
    // With no value given, b's n row is expected to disappear, as the row list below shows.
    run("{action:'update-local-content',parameter:{content:'note',uid:'b',key:'n'}}");
    assertEquals(Arrays.asList("a|n|int|1", "a|title||Z", "b|title||B"), rows("note"));
  }

  void run(String spec) throws Exception {
    assertTrue(new ActionBuilder().setActionConfig(a, new JSONObject(spec), null).build(a).execute(a));
    CountDownLatch done = new CountDownLatch(1);
    // The latch task is queued on the same executor after whatever the action queued there; the
    // await fails the test after 9 seconds.
    ExecutorProvider.getInstance().getExecutor().execute(done::countDown);
    assertTrue(done.await(9, TimeUnit.SECONDS));
    // Callbacks the background work posted back, such as the status event, run only when the main
    // looper is idled.
    shadowOf(Looper.getMainLooper()).idle();
  }

  List<String> rows(String object) {
    List<String> out = new ArrayList<>();
    // SQLite's || yields NULL if any part is NULL, so ifnull turns a missing type into an empty
    // field instead of losing the whole row.
    try (Cursor c = LocalDocumentStore.getInstance(a).getReadableDatabase().rawQuery("SELECT identifier||'|'||property"
        + "||'|'||ifnull(type,'')||'|'||value FROM documents WHERE object=? ORDER BY 1", new String[] {object})) {
      while (c.moveToNext()) {
        out.add(c.getString(0));
      }
    }
    return out;
  }
}
