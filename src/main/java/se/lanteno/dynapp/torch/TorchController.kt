package se.lanteno.dynapp.torch

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build

/**
 * Switches the torch of the first camera that has a flash unit.
 * Returns ERROR when no such camera exists, it can't be reached (for example while another app
 * holds it) or the API level is below 23.
 */
class TorchController : TorchToggle {
    /**
     * Only the first camera that reports a flash unit is used. Other flash cameras are never
     * tried, even when this one returns ERROR below API 23.
     */
    override fun setTorch(context: Context, on: Boolean): TorchToggle.State {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val cameraIds = cameraManager.cameraIdList
        for (cameraId in cameraIds) {
            val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
            val flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
            // The characteristic is a nullable Boolean, and a missing value counts as no flash.
            if (flashAvailable != null && flashAvailable) {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        cameraManager.setTorchMode(cameraId, on)
                    } catch (e: CameraAccessException) {
                        return TorchToggle.State.ERROR
                    }
                    if (on) {
                        TorchToggle.State.ON
                    } else {
                        TorchToggle.State.OFF
                    }
                } else {
                    TorchToggle.State.ERROR
                }
            }
        }
        // Reached when no camera reports a flash, including when the camera list is empty.
        return TorchToggle.State.ERROR
    }
}
