/*
 * Runs named actions against a DynappActivity started with the app's shipped config. Each test
 * either taps a row of the start page, whose rows hold ready-made actions, or builds an action
 * from a JSON spec with run. Checks go through Robolectric's toast, intent, broadcast and
 * preference records, and the boolean from execute shows success or refusal.
 */
package se.lanteno.dynapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import se.lanteno.dynapp.action.ActionBuilder;
import se.lanteno.dynapp.content.ContentProvider;
import se.lanteno.dynapp.content.JsonContent;

/** The actions run by name from the app with the shipped config. */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
  /**
   * Each test gets a fresh activity, and Robolectric clears its toast and intent records between
   * tests, so counts begin at zero.
   */
  private final DynappActivity activity = Robolectric.buildActivity(DynappActivity.class).setup().get();

  private boolean run(String spec, ContentProvider content) throws Exception {
    // Passes the spec's JSON and content straight through ActionBuilder, so the result is exactly
    // execute's success flag.
    return new ActionBuilder().setActionConfig(activity, new JSONObject(spec), content).build(activity).execute(activity);
  }

  private void clickRow(int position) {
    // The start page's fragment view is a ListView. A click with position as both position and id
    // runs that row's action.
    ListView list = (ListView) activity.getCurrentFragment().getView();
    list.performItemClick(null, position, position);
  }

  @Test
  public void toastShowsParameterBoundFromContent() throws Exception {
    clickRow(0);
    assertEquals("Hello from Dynapp", ShadowToast.getTextOfLatestToast());
    // The placeholder is filled from the content passed to run.
    assertTrue(run("{'action':'toast','parameter':'Hi ${name}'}", new JsonContent("{'name':'Ada'}")));
    assertEquals("Hi Ada", ShadowToast.getTextOfLatestToast());
    // With no outside content, the spec's own "content" object supplies the value.
    assertTrue(run("{'action':'toast','parameter':'Hi ${name}','content':{'name':'Bo'}}", null));
    assertEquals("Hi Bo", ShadowToast.getTextOfLatestToast());
    // An unresolvable placeholder makes toast refuse and show nothing.
    assertFalse(run("{'action':'toast','parameter':'${nothing}'}", null));
    assertFalse(run("{'action':'no-such-action'}", null));
    // Three toasts: the row click and the two runs that succeeded. The two false runs showed none.
    assertEquals(3, ShadowToast.shownToastCount());
  }

  @Test
  public void shareStartsChooserWithTextAndTitle() throws Exception {
    clickRow(2);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("Dynapp", send.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals("Share", send.getStringExtra(Intent.EXTRA_SUBJECT));
    // A share parameter without text is refused and starts no activity, so the queue of started
    // intents stays empty.
    assertFalse(run("{'action':'share','parameter':{'title':'T'}}", null));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void sequenceRunsStepsInOrder() throws Exception {
    // Step three sees the variable set by step two, which shows the steps run in order and share
    // the environment. Two toasts in total, the last one reading "two".
    assertTrue(run("{'action':'sequence','parameter':[{'action':'toast','parameter':'one'},"
        + "{'action':'set-environment-variable','parameter':{'key':'n','value':'two'}},{'action':'toast','parameter':'${n}'}]}", null));
    assertEquals(2, ShadowToast.shownToastCount());
    assertEquals("two", ShadowToast.getTextOfLatestToast());
    // A string parameter names a sequence file read from the app's data. A missing file makes the
    // whole action return false.
    assertTrue(run("{'action':'sequence','parameter':'hello-sequence.json'}", null));
    assertEquals("Hello from a sequence", ShadowToast.getTextOfLatestToast());
    assertFalse(run("{'action':'sequence','parameter':'missing.json'}", null));
  }

  @Test
  public void environmentVariableShowsInLaterToast() throws Exception {
    assertTrue(run("{'action':'set-environment-variable','parameter':{'key':'who','value':'Bo'}}", null));
    assertTrue(run("{'action':'toast','parameter':'Hi ${who}'}", null));
    assertEquals("Hi Bo", ShadowToast.getTextOfLatestToast());
    // A variable without "key" is refused.
    assertFalse(run("{'action':'set-environment-variable','parameter':{'value':'x'}}", null));
    // Without "value" the call succeeds and clears the variable, so the next toast has nothing to
    // bind and returns false.
    assertTrue(run("{'action':'set-environment-variable','parameter':{'key':'who'}}", null));
    assertFalse(run("{'action':'toast','parameter':'${who}'}", null));
  }

  @Test
  public void setLanguageSwitchesLocalizedTexts() {
    assertEquals("Cancel", AppResources.get().getString("dynapp.default.button.cancel"));
    // Row 3 switches the language, so the same resource key gives a different text afterwards.
    clickRow(3);
    assertEquals("Avbryt", AppResources.get().getString("dynapp.default.button.cancel"));
  }

  @Test
  public void setBadgeCountSendsOnlyNumbersToTheLauncher() throws Exception {
    ResolveInfo receiver = new ResolveInfo();
    receiver.activityInfo = new ActivityInfo();
    receiver.activityInfo.packageName = "launcher";
    // Registers a fake receiver for the badge broadcast so the action finds a launcher to send to.
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), receiver);
    clickRow(4);
    // Row 4 sets the count to 3, carried in the "badge_count" extra.
    assertEquals(3, shadowOf(activity).getBroadcastIntents().get(0).getIntExtra("badge_count", 0));
    assertFalse(run("{'action':'set-badge-count','parameter':'x'}", null));
    // The non-numeric count was refused before sending, so only the row's broadcast exists.
    assertEquals(1, shadowOf(activity).getBroadcastIntents().size());
  }

  @Test
  public void unregisterPushClearsFlagAndToken() throws Exception {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    // commit writes at once, so the flag and token exist before the action runs.
    prefs.edit().putBoolean("push_registered", true).putString("push_token", "t1").commit();
    assertTrue(run("{'action':'unregister-push'}", null));
    assertFalse(prefs.getBoolean("push_registered", true));
    // Both the flag and the token are gone after unregister-push.
    assertFalse(prefs.contains("push_token"));
  }
}
