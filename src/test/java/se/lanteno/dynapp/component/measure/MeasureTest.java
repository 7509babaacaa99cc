/*
 * Drives the measure action end to end: a DynappActivity runs it, which starts ARMeasureActivity
 * for a result, the test places and removes points there, and the result handed back must publish
 * the length on the event bus. The device's GL ES version is set before any measure action runs.
 * The stub ARCore Frame maps one screen pixel to one millimetre, which is what turns a 300 px move
 * into 30 cm.
 */
package se.lanteno.dynapp.component.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import se.lanteno.dynapp.AppContainer;
import se.lanteno.dynapp.DynappActivity;
import se.lanteno.dynapp.R;
import se.lanteno.dynapp.action.ActionBuilder;

/** A length measured in ARMeasureActivity reaches the event bus in centimetres. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

  @Test
  public void measuredLengthReachesEventBusInCentimetres() throws Exception {
    AppContainer.init(RuntimeEnvironment.getApplication(), null);
    ActivityController<DynappActivity> controller = Robolectric.buildActivity(DynappActivity.class).setup();
    DynappActivity activity = controller.get();
    ConfigurationInfo gl = new ConfigurationInfo();
    gl.reqGlEsVersion = 0x30000;
    shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    // A bare string parameter has no identifier, and the test expects no measure screen to be
    // started for it.
    measure(activity, "\"m1\"");
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    measure(activity, "{\"identifier\":\"m1\"}");
    IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    // The first activity is paused and stopped while the measure screen runs, and it is restarted
    // only after the result arrives.
    controller.pause().stop();
    ARMeasureActivity ar = Robolectric.buildActivity(ARMeasureActivity.class, started.intent).setup().get();
    View add = ar.findViewById(R.id.add);
    add.performClick();
    // The two points are 300 px apart, and the stub maps that to 300 × 0.001 = 0.3 m, shown with
    // two decimals.
    ar.getSight().setX(ar.getSight().getX() + 300f);
    add.performClick();
    assertEquals("0.30 m", ar.getLengthText().getText().toString());
    ar.getRemoveButton().performClick();
    // Removing one point leaves a single point, so there is no length and Done must be disabled.
    assertFalse(ar.getDoneButton().isEnabled());
    // The sight has not moved, so the re-added point is again 300 px from the first and the length
    // is back to 0.30 m.
    add.performClick();
    ar.getDoneButton().performClick();
    // Robolectric does not pass results between separately built activities, so the result code
    // and intent are handed over by hand.
    shadowOf(activity).receiveResult(started.intent, shadowOf(ar).getResultCode(), shadowOf(ar).getResultIntent());
    controller.restart().resume();
    // Idling the main looper lets event dispatches posted during resume run before the bus is
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    // 0.30 m becomes "30", which is centimetres with no unit.
    assertEquals("30", activity.getEventBus().lookup("event:measure/m1/value").getValue());
  }

  /**
   * The parameter text is spliced into the JSON as it is, so callers pass a JSON literal: a quoted
   * string or an object.
   */
  private static void measure(DynappActivity activity, String parameter) throws Exception {
    String spec = "{\"action\":\"measure\",\"parameter\":" + parameter + "}";
    new ActionBuilder().setActionConfig(activity, new JSONObject(spec), null).build(activity).execute(activity);
  }
}
