/*
 * Exercises the list page of a config assembled in start. It has three rows (A and B in group x, C
 * in group y), bindings for the title and mark views, and a toast detail action; each test splices
 * its own page settings into page p. Rows are read through the adapter's getView. The selection is
 * read from the event bus under event:view/v/selection, and scene events are published to fire
 * triggers, followed by a main looper idle so the posted handling runs. With grp boundary markers
 * the positions count the marker rows: x, A, B, y, C.
 */
package se.lanteno.dynapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import se.lanteno.dynapp.AppContainer;
import se.lanteno.dynapp.DynappActivity;
import se.lanteno.dynapp.ViewIds;
import se.lanteno.dynapp.content.JsonArrayContent;
import se.lanteno.dynapp.events.Event;
import se.lanteno.dynapp.events.EventScope;

/**
 * The list page ("list") of a config of the test's own: rows, clicks, selection and triggers.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPageTest {
  /**
   * Only A has a badge and a badge type. The kind k1 belongs to A and C.
   */
  private static final String ROWS = "[{name:'A',grp:'x',kind:'k1',badge:'2',bt:'info'},"
      + "{name:'B',grp:'x',kind:'k2'},{name:'C',grp:'y',kind:'k1'}]";
  private ActivityController<DynappActivity> controller;
  private DynappActivity activity;

  /**
   * The page text lands inside pages.p after other members, so it must be comma-separated JSON
   * members. Cell alt has only a title view, and cell sel only a mark view.
   */
  private ListView start(String page) throws Exception {
    AppContainer.init(RuntimeEnvironment.getApplication(), new JSONObject("{start:{action:'list',config:'p',content:"
        + ROWS + "},pages:{p:{itembindings:[{view:'title',value:'${name}'},{view:'mark',value:'*'}],"
        + "detailaction:'toast',detailparameter:'Open ${name}'," + page + "}},cells:{alt:{views:[{tag:'title'}]},"
        + "sel:{views:[{tag:'mark'}]}},style:{tableBackground:'#FFFFFF',tableBackgroundAlt:'#EEEEEE',badgeInfo:'#1E88E5'}}"));
    controller = Robolectric.buildActivity(DynappActivity.class).setup();
    activity = controller.get();
    return (ListView) activity.getCurrentFragment().getView();
  }

  private static View row(ListView list, int position) {
    // Passing a null convertView builds a fresh row on every call, so tests fetch the row again
    // after each state change.
    return list.getAdapter().getView(position, null, list);
  }

  private static String text(View row, String tag) {
    return ((TextView) row.findViewWithTag(tag)).getText().toString();
  }

  /**
   * The empty topic gives the selected items as a JSON array; "/t" gives the count for trigger t.
   */
  private String event(String topic) {
    return activity.getEventBus().lookup("event:view/v/selection" + topic).getValue();
  }

  private void publish(String topic, String value) {
    activity.getEventBus().dispatch(new Event(EventScope.SCENE, topic, value, true));
    // Idling after the dispatch lets the list's posted reaction run before the test checks it.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void rowsHaveMarkersAlternatingCellsAndBadges() throws Exception {
    // The grp markers insert "x" before A and "y" before C, so 3 rows plus 2 markers give a count
    // of 5.
    ListView list = start("layout:{cell:'row',cellalternate:'alt'},boundarymarker:{key:'grp'},"
        + "itembadge:{type:'${bt}',value:'${badge}'},longpressaction:{action:'toast',parameter:'Long ${name}'},"
        + "selecttriggers:[{topic:'event:pick',triggerid:'t',key:'kind',value:'k1'}]");
    publish("event:pick", "");
    assertEquals(5, list.getAdapter().getCount());
    assertEquals("x", ((TextView) row(list, 0)).getText().toString());
    assertEquals("y", ((TextView) row(list, 3)).getText().toString());
    // With the markers, position 1 is A and position 2 is B. The test expects A to use the alt
    // cell (no subtitle, tableBackgroundAlt) and B to use the row cell (with subtitle,
    // tableBackground).
    View a = row(list, 1);
    View b = row(list, 2);
    assertEquals("A", text(a, "title"));
    assertNull(a.findViewWithTag("subtitle"));
    assertNotNull(b.findViewWithTag("subtitle"));
    assertEquals(0xFFEEEEEE, ((ColorDrawable) a.getBackground()).getColor());
    assertEquals(0xFFFFFFFF, ((ColorDrawable) b.getBackground()).getColor());
    View badge = a.findViewWithTag("badge");
    assertEquals("2", ((TextView) badge).getText().toString());
    // A's bt is info, so the badge takes the badgeInfo colour. B has no badge, so its badge view
    // is hidden.
    assertEquals(0xFF1E88E5, ((ColorDrawable) badge.getBackground()).getColor());
    assertEquals(View.GONE, b.findViewWithTag("badge").getVisibility());
    // Position 4 is C, after the two markers, so the long press toast reads "Long C".
    list.getOnItemLongClickListener().onItemLongClick(list, a, 4, 4);
    assertEquals("Long C", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void clicksAndTriggersSelectAndFilterRows() throws Exception {
    // The first select trigger has no triggerid, key or value; the test expects it to be ignored
    // while the second trigger works.
    ListView list = start("viewid:'v',layout:{cell:'row',cellselected:'sel'},searchkeys:['name'],searchtriggers:['s'],"
        + "selecttriggers:[{topic:'event:bad'},{topic:'event:pick',triggerid:'t',key:'kind',value:'k1'}]");
    assertEquals("[]", event(""));
    // There are no markers here, so position 1 is B. Selecting it switches that row to the sel
    // cell with its mark view, and t stays 0 because B is k2.
    shadowOf(list).performItemClick(1);
    assertNotNull(row(list, 1).findViewWithTag("mark"));
    assertNull(row(list, 0).findViewWithTag("mark"));
    assertEquals("B", new JSONArray(event("")).getJSONObject(0).getString("name"));
    assertEquals("0", event("/t"));
    // The trigger adds the k1 rows A and C to the already selected B, giving 3 items, and t counts
    // its own 2 matches.
    publish("event:pick", "");
    assertEquals(3, new JSONArray(event("")).length());
    assertEquals("2", event("/t"));
    // After a second pick and a stop/start cycle, the trigger count is expected to be 0.
    publish("event:pick", "");
    controller.pause().stop().start().resume();
    assertEquals("0", event("/t"));
    // Clicking the still-selected B clears it, leaving an empty selection.
    shadowOf(list).performItemClick(1);
    assertEquals("[]", event(""));
    // The query "b" is matched against the name key only, so just B is left. An empty query
    // restores all 3 rows.
    publish("event:search/s/query", "b");
    assertEquals(1, list.getAdapter().getCount());
    assertEquals("B", text(row(list, 0), "title"));
    publish("event:search/s/query", "");
    assertEquals(3, list.getAdapter().getCount());
    ((DynamicAdapter) list.getAdapter()).configure(new JSONObject("{detailaction:'toast',detailparameter:'Open ${name}',"
        + "layout:{cellalternate:'alt'}}"), new JsonArrayContent(new JSONArray(ROWS)), null, null);
    // The adapter is reconfigured with no cellselected and no viewid, and the test expects a click
    // on B to run the toast detail action instead.
    shadowOf(list).performItemClick(1);
    assertEquals("Open B", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void clickAndTriggerSelectRowsBetweenMarkers() throws Exception {
    ListView list = start("viewid:'v',layout:{cell:'row',cellselected:'sel'},boundarymarker:{key:'grp'},"
        + "selecttriggers:[{topic:'event:pick',triggerid:'t',key:'kind',value:'k1'}]");
    // Position 2 is A, between the x marker and B. The test expects the custom checkbox on the row
    // at position 1, which is the row after the x marker.
    shadowOf(list).performItemClick(2);
    assertEquals(View.VISIBLE, row(list, 1).findViewById(ViewIds.custom_checkbox).getVisibility());
    assertEquals("0", event("/t"));
    publish("event:pick", "");
    // The trigger selects the k1 rows as before: 3 items selected and t = 2. C at position 4 then
    // shows the mark of the sel cell.
    assertEquals(3, new JSONArray(event("")).length());
    assertEquals("2", event("/t"));
    assertNotNull(row(list, 4).findViewWithTag("mark"));
  }
}
