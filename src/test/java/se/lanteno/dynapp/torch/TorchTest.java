package se.lanteno.dynapp.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

import se.lanteno.dynapp.DynappActivity;
import se.lanteno.dynapp.torch.TorchToggle.State;

/** TorchController switches the torch of the first camera with a flash. */
@RunWith(RobolectricTestRunner.class)
public class TorchTest {

  @Test
  public void switchesTorchOfCameraWithFlash() {
    DynappActivity a = Robolectric.buildActivity(DynappActivity.class).setup().get();
    TorchController torch = new TorchController();
    ShadowCameraManager cameras = shadowOf(a.getSystemService(CameraManager.class));
    assertEquals(State.ERROR, torch.setTorch(a, true));
    cameras.addCamera("0", camera(false));
    assertEquals(State.ERROR, torch.setTorch(a, true));
    cameras.addCamera("1", camera(true));
    assertEquals(State.ON, torch.setTorch(a, true));
    assertTrue(cameras.getTorchMode("1"));
    assertEquals(State.OFF, torch.setTorch(a, false));
    assertFalse(cameras.getTorchMode("1"));
  }

  static CameraCharacteristics camera(boolean flash) {
    CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
    shadowOf(c).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
    return c;
  }
}
