/*
 * Tests template binding, the rule that actions use to fill "${name}" placeholders. Values come
 * from the given content first, then from EnvironmentVariables, and otherwise become empty. The
 * second test runs a show-dialog action through ActionBuilder and checks two things: its own
 * content is merged with the outer content, and the completion action is bound with the same
 * values.
 */
package se.lanteno.dynapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import se.lanteno.dynapp.action.ActionBuilder;
import se.lanteno.dynapp.binder.BindingResolver;
import se.lanteno.dynapp.content.JsonContent;

/** The rules that actions rest on: template binding against content, its parent and the environment. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void placeholdersTakeContentThenEnvironmentElseNothing() throws Exception {
    EnvironmentVariables.getInstance().set("a", "env-a");
    EnvironmentVariables.getInstance().set("b", "env-b");
    // Setting c to null makes "${c}" resolve to nothing, as the "[]" in the expected text shows.
    EnvironmentVariables.getInstance().set("c", null);
    JsonContent content = new JsonContent("{'a':'A$1'}");
    // Traced: "${a}" takes "A$1" from the content over env-a, and its "$1" stays literal text.
    // "${b}" is missing from the content and so comes from the environment. "${c}" becomes empty,
    // and "$x" without braces is left as it is.
    assertEquals("A$1/env-b/[]$x", BindingResolver.resolve(context, "${a}/${b}/[${c}]$x", content));
    // With null content every placeholder is looked up in the environment.
    assertEquals("env-a", BindingResolver.resolve(context, "${a}", null));
    // A null template resolves to an empty string, not null.
    assertEquals("", BindingResolver.resolve(context, null, content));
  }

  @Test
  public void ownContentFallsBackToGivenAndCompletionBindsIt() throws Exception {
    DynappActivity activity = Robolectric.buildActivity(DynappActivity.class).setup().get();
    new ActionBuilder().setActionConfig(activity, new JSONObject("{'action':'show-dialog','parameter':'${x} for ${who}',"
        + "'content':{'x':'1'},'completionaction':{'action':'toast','parameter':'Got ${x}'}}"), new JsonContent("{'who':'Ada'}"))
        .build(activity).execute(activity);
    // The dialog fragment is committed through a posted transaction, so the main looper must run
    // before the dialog exists.
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // "x" comes from the action's own content and "who" from the content passed in, so each fills
    // what the other lacks.
    assertEquals("1 for Ada", shadowOf(dialog).getMessage());
    // The OK click runs the completion action, and idling the looper lets its toast appear. "Got
    // 1" shows the completion was bound with the action's content.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Got 1", ShadowToast.getTextOfLatestToast());
  }
}
