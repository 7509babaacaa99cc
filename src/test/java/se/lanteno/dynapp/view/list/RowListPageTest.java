/*
 * Tests the rowlist page, which is a RecyclerView. Its rows are A (a badge 2 of type error,
 * more:'y' and sub-items), B and C. Each test passes the detail settings of page r, so one config
 * serves either a toast detail action or opening list page d on A's subs. Row views exist only
 * after a layout pass, so row idles the main looper, measures and lays out the list at 480×800,
 * and only then fetches a holder. Views are fetched again after every click.
 */
package se.lanteno.dynapp.view.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import se.lanteno.dynapp.AppContainer;
import se.lanteno.dynapp.DynappActivity;
import se.lanteno.dynapp.ViewIds;

/**
 * The row list page ("rowlist") of a config of the test's own: its rows and their clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class RowListPageTest {

  private static final String TOAST = "detailaction:'toast',detailparameter:'Open ${name}'";

  private static RecyclerView start(String detail) throws Exception {
    // The detail text is spliced in just before the long press action, so it must be
    // comma-separated members. Page d is the target of detailconfig in the third test.
    AppContainer.init(RuntimeEnvironment.getApplication(), new JSONObject("{start:{action:'rowlist',config:'r',content:"
        + "[{name:'A',badge:'2',bt:'error',more:'y',subs:[{name:'A1'}]},{name:'B'},{name:'C'}]},pages:{r:{layout:{cell:'row'},"
        + "itembindings:[{view:'title',value:'${name}'}],itembadge:{type:'${bt}',value:'${badge}',indicator:'${more}'},"
        + detail + ",longpressaction:{action:'toast',parameter:'Long ${name}'}},d:{itembindings:[{view:'title',value:'${name}'}]}},"
        + "style:{tableBackground:'#FFFFFF',tableBackgroundAlt:'#EEEEEE',tableBackgroundSelected:'#BBDEFB',badgeError:'#E53935'}}"));
    DynappActivity activity = Robolectric.buildActivity(DynappActivity.class).setup().get();
    return (RecyclerView) activity.getCurrentFragment().getView();
  }

  @Test
  public void rowClickShowsToastOfItsRow() throws Exception {
    RecyclerView list = start(TOAST);
    assertEquals("B", ((TextView) row(list, 1).findViewWithTag("title")).getText().toString());
    row(list, 1).performClick();
    assertEquals("Open B", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void rowsShowBadgeIndicatorBackgroundsAndLongPress() throws Exception {
    RecyclerView list = start(TOAST);
    View a = row(list, 0);
    assertEquals("2", ((TextView) a.findViewWithTag("badge")).getText().toString());
    // A's bt is error, so the badge takes badgeError.
    assertEquals(0xFFE53935, color(a.findViewWithTag("badge")));
    // A's more:'y' fills the indicator binding, so the indicator shows. B has no badge and no more
    // value, so both views are hidden.
    assertEquals(View.VISIBLE, a.findViewById(ViewIds.listItemIndicator).getVisibility());
    assertEquals(View.GONE, row(list, 1).findViewWithTag("badge").getVisibility());
    assertEquals(View.GONE, row(list, 1).findViewById(ViewIds.listItemIndicator).getVisibility());
    // Before any click, B at position 1 has the alternate background. After its click it has
    // tableBackgroundSelected, while C at position 2 keeps tableBackground.
    assertEquals(0xFFEEEEEE, color(row(list, 1)));
    row(list, 1).performClick();
    assertEquals(0xFFBBDEFB, color(row(list, 1)));
    assertEquals(0xFFFFFFFF, color(row(list, 2)));
    row(list, 2).performLongClick();
    assertEquals("Long C", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void rowOpensListPageOfItsDetailConfigAndContent() throws Exception {
    RecyclerView list = start("detailaction:'list',detailconfig:'d',detailcontent:'subs'");
    // With a list detail action the row's checkbox stays hidden.
    assertEquals(View.GONE, row(list, 0).findViewById(ViewIds.custom_checkbox).getVisibility());
    row(list, 0).performClick();
    // The click starts a new DynappActivity, whose intent is then used to build it. Its first row
    // must come from A's subs through page d's title binding.
    Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
    ListView page = (ListView) Robolectric.buildActivity(DynappActivity.class, intent).setup().get().getCurrentFragment().getView();
    assertEquals("A1", ((TextView) page.getAdapter().getView(0, null, page).findViewWithTag("title")).getText().toString());
  }

  private static View row(RecyclerView list, int position) {
    shadowOf(Looper.getMainLooper()).idle();
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
    // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
    // relies on the 800 px height fitting all three rows.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static int color(View view) {
    return ((ColorDrawable) view.getBackground()).getColor();
  }
}
