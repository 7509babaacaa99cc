package se.lanteno.dynapp.torch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

import se.lanteno.dynapp.AppContainer;
import se.lanteno.dynapp.DynappActivity;

/** List rows' "torch" actions switch the torch of the first camera with a flash. */
@RunWith(RobolectricTestRunner.class)
public class TorchTest {

  @Test
  public void rowsSwitchTorchOfCameraWithFlash() throws Exception {
    AppContainer.init(RuntimeEnvironment.getApplication(), new JSONObject("{start:{action:'list',config:'p',"
        + "content:[{s:'on'},{s:'off'}]},pages:{p:{detailaction:'torch',detailparameter:'${s}',"
        + "longpressaction:{action:'torch',parameter:'on'}}}}"));
    DynappActivity a = Robolectric.buildActivity(DynappActivity.class).setup().get();
    ListView list = (ListView) a.getCurrentFragment().getView();
    ShadowCameraManager cameras = shadowOf(a.getSystemService(CameraManager.class));
    cameras.addCamera("0", camera(false));
    assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
    cameras.addCamera("1", camera(true));
    list.performItemClick(null, 0, 0);
    assertTrue(cameras.getTorchMode("1"));
    list.performItemClick(null, 1, 1);
    assertFalse(cameras.getTorchMode("1"));
  }

  static CameraCharacteristics camera(boolean flash) {
    CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
    shadowOf(c).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
    return c;
  }
}
