/*
 * Builds a list page whose row click runs torch with the row's s value ('on' for row 0, 'off' for
 * row 1) and whose long press runs torch on, then checks Robolectric's camera manager. The first
 * test adds cameras one at a time: while only a flashless camera exists the action fails, and once
 * one with a flash is added it is the one switched. The second test replaces CameraManager with
 * BusyCamera, whose setTorchMode always throws, and expects the action to fail.
 */
package se.lanteno.dynapp.torch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

import se.lanteno.dynapp.AppContainer;
import se.lanteno.dynapp.DynappActivity;

/** List rows' "torch" actions switch the torch of the first camera with a flash. */
@RunWith(RobolectricTestRunner.class)
public class TorchTest {

  @Test
  public void rowsSwitchTorchOfCameraWithFlash() throws Exception {
    ListView list = start();
    ShadowCameraManager cameras = shadowOf(list.getContext().getSystemService(CameraManager.class));
    cameras.addCamera("0", camera(false));
    // Only camera 0 exists and it has no flash, so the long press's action reports false.
    assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
    cameras.addCamera("1", camera(true));
    // Row 0's s is 'on', so camera 1, the one with a flash, is turned on. Row 1's 'off' turns it
    // off again.
    list.performItemClick(null, 0, 0);
    assertTrue(cameras.getTorchMode("1"));
    list.performItemClick(null, 1, 1);
    assertFalse(cameras.getTorchMode("1"));
  }

  @Test
  @Config(shadows = BusyCamera.class)
  public void torchOfBusyCameraFails() throws Exception {
    ListView list = start();
    assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
  }

  private static ListView start() throws Exception {
    AppContainer.init(RuntimeEnvironment.getApplication(), new JSONObject("{start:{action:'list',config:'p',"
        + "content:[{s:'on'},{s:'off'}]},pages:{p:{detailaction:'torch',detailparameter:'${s}',"
        + "longpressaction:{action:'torch',parameter:'on'}}}}"));
    DynappActivity a = Robolectric.buildActivity(DynappActivity.class).setup().get();
    return (ListView) a.getCurrentFragment().getView();
  }

  static CameraCharacteristics camera(boolean flash) {
    // Only FLASH_INFO_AVAILABLE is set on these characteristics.
    CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
    shadowOf(c).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
    return c;
  }

  /** One camera with a flash, held by another app. */
  @Implements(CameraManager.class)
  public static class BusyCamera {
    @Implementation
    protected String[] getCameraIdList() {
      return new String[] {"0"};
    }

    @Implementation
    protected CameraCharacteristics getCameraCharacteristics(String id) {
      return camera(true);
    }

    @Implementation
    protected void setTorchMode(String id, boolean on) throws CameraAccessException {
      throw new CameraAccessException(CameraAccessException.CAMERA_IN_USE);
    }
  }
}
