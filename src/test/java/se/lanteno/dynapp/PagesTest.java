/*
 * Tests how actions open pages: a show-dialog message, a list page started as a new
 * DynappActivity, and a list page shown as a dialog. The run helper builds an action from a JSON
 * string with no outer content, executes it and idles the main looper so posted fragment work
 * finishes. Started intents are then replayed into new activities to check what the new page
 * shows.
 */
package se.lanteno.dynapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import se.lanteno.dynapp.action.ActionBuilder;

/** show-dialog, and pages opened in a new activity or as a dialog. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
  /**
   * Left open without its closing brace, so callers append "}" or extra keys such as the dialog
   * target.
   */
  private static final String LIST = "{\"action\":\"list\",\"config\":\"start\",\"content\":[{\"name\":\"Row one\"}]";
  private ActivityController<DynappActivity> controller;
  private DynappActivity activity;

  @Before
  public void setUp() {
    // Runs before the activity is built, so the activity reads the container set up here.
    AppContainer.init(RuntimeEnvironment.getApplication(), null);
    controller = Robolectric.buildActivity(DynappActivity.class).setup();
    activity = controller.get();
  }

  @Test
  public void showDialogShowsTextAndRunsCompletionOnceWhenClosed() throws Exception {
    String spec = "{\"action\":\"show-dialog\",\"parameter\":\"Hi\",\"completionaction\":{\"action\":\"toast\",\"parameter\":\"Done\"}}";
    assertTrue(run(activity, spec));
    // Recreating the activity before the click checks that the dialog and its completion action
    // survive through the fragment's arguments.
    controller.recreate();
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Hi", shadowOf(dialog).getMessage());
    // No toast yet: the completion waits for the user to close the dialog.
    assertNull(ShadowToast.getTextOfLatestToast());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Done", ShadowToast.getTextOfLatestToast());
    // One toast only, so closing the dialog ran the completion exactly once.
    assertEquals(1, ShadowToast.shownToastCount());
    // With the application context there is no activity to host a dialog, so the action returns
    // false.
    assertFalse(run(RuntimeEnvironment.getApplication(), spec));
  }

  @Test
  public void pageActionOpensDynappActivityWithItsContentListHandedOver() throws Exception {
    assertTrue(run(activity, LIST + "}"));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(DynappActivity.class.getName(), intent.getComponent().getClassName());
    // The action's inline content travels to the new activity in the "handoverAction" extra.
    assertTrue(intent.hasExtra("handoverAction"));
    DynappActivity page = Robolectric.buildActivity(DynappActivity.class, intent).setup().get();
    // The activity built from that intent shows the handed-over row's text.
    assertTrue(AppStartTest.texts(page.getWindow().getDecorView(), new ArrayList<>()).contains("Row one"));
  }

  @Test
  public void dialogTargetShowsPageAsDialogReplacingTheShownOne() throws Exception {
    String spec = LIST + ",\"target\":\"dialog\"}";
    // The first run's result is not checked; it only puts a dialog in place to be replaced.
    run(activity, spec);
    Fragment first = activity.getSupportFragmentManager().findFragmentByTag("dialog");
    assertTrue(run(activity, spec));
    DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    assertNotSame(first, shown);
    // A second dialog-target page removes the first one under the same "dialog" tag rather than
    // stacking on it.
    assertFalse(first.isAdded());
    assertTrue(AppStartTest.texts(shown.getDialog().getWindow().getDecorView(), new ArrayList<>()).contains("Row one"));
    // A dialog target opens no new activity.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void pageActionWithoutContentTravelsWholeAndBackFinishes() throws Exception {
    assertTrue(run(activity, "{\"action\":\"rowlist\",\"config\":\"start\"}"));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    // With no inline content there is nothing to hand over, so the intent carries no
    // "handoverAction" extra.
    assertFalse(intent.hasExtra("handoverAction"));
    DynappActivity page = Robolectric.buildActivity(DynappActivity.class, intent).setup().get();
    assertTrue(page.getCurrentFragment() instanceof se.lanteno.dynapp.view.list.RowListPage);
    page.handleBackNavigation();
    // The row list is the only page, so back navigation finishes the activity.
    assertTrue(page.isFinishing());
  }

  private static boolean run(Context context, String spec) throws Exception {
    boolean done = new ActionBuilder().setActionConfig(context, new JSONObject(spec), null).build(context).execute(context);
    // Idling after execute lets fragment transactions and dialogs posted by the action take effect
    // before the caller checks.
    shadowOf(Looper.getMainLooper()).idle();
    return done;
  }
}
