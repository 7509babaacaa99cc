/*
 * Registers a "measure" component that parses a measure request from an action, checks AR
 * capability and opens ARMeasureActivity for a result. handleAction stores the parsed request.
 * When the activity returns OK, the centimetre length is rounded to a whole number and dispatched
 * as an application-scope backend event named from that request's identifier. A result can
 * therefore only be sent after handleAction has stored a request.
 */
package se.lanteno.dynapp.component.measure

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity

import com.google.ar.core.ArCoreApk

import se.lanteno.dynapp.Action
import se.lanteno.dynapp.component.BaseComponent
import se.lanteno.dynapp.component.Component
import se.lanteno.dynapp.component.ComponentFactory
import se.lanteno.dynapp.component.InvalidRequestException
import se.lanteno.dynapp.events.BackendEvent
import se.lanteno.dynapp.events.EventScope
import se.lanteno.dynapp.view.form.activityresult.ActivityResultHelper
import timber.log.Timber

class MeasureComponent(context: Context?) : BaseComponent(context), ActivityResultHelper.Listener {

    private var measureRequest: MeasureRequest? = null

    /**
     * The device must not be flagged as incapable by ARCore, and its reported OpenGL ES version
     * must be at least 3.0.
     */
    private fun isArSupported(): Boolean {
        val availability = ArCoreApk.getInstance().checkAvailability(getContext())
        if (availability == ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE) {
            Timber.w("this component requires AR core")
            return false
        }

        val openGlVersionString =
            (getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).deviceConfigurationInfo
                .glEsVersion
        // The version string is parsed as a number, so "3.2" passes and "2.0" fails.
        if (openGlVersionString.toDouble() < 3.0) {
            Timber.e("Sceneform requires OpenGL ES 3.0 or later")
            return false
        }

        return true
    }

    /**
     * Always returns false. On API levels below N or unsupported devices, nothing is launched.
     * Only InvalidRequestException is caught, so a null action still throws.
     */
    override fun handleAction(context: Context?, action: Action?) : Boolean {

        try {
            measureRequest = MeasureRequest.parse(action!!.parameter)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isArSupported()) {
                val intent = Intent(context, ARMeasureActivity::class.java)
                ActivityResultHelper.startForResult(context as FragmentActivity, intent, REQUEST_CODE, this)
            }

        } catch (e: InvalidRequestException) {
            Timber.e("Could not parse request: %s", action?.parameter)
        }

        return false
    }

    /**
     * For an identifier "door", the event name is "event:measure/door/value".
     */
    private fun sendEvent(value: String) {
        val event = BackendEvent(EventScope.APPLICATION,
                "event:measure/${measureRequest!!.identifier()}/value", value, true)
        getEventDispatcher().dispatch(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A missing extra reads as 0.0. The value is null only when no Intent came back.
            val length = data?.getDoubleExtra(ARMeasureActivity.EXTRA_LENGTH, 0.0)
            if (length != null) {
                // "%.0f" rounds to whole centimetres, so 123.6 becomes "124". The event is
                // dispatched on the main thread.
                Handler(Looper.getMainLooper()).post { sendEvent("%.0f".format(length)) }
            }
        }
    }

    class MeasureComponentFactory : ComponentFactory<Component> {
        override fun create(context: Context?): Component = MeasureComponent(context)
        override fun name() = "measure"
    }

    companion object {
        /**
         * Ties the result delivered to onActivityResult to the launch made in handleAction.
         */
        const val REQUEST_CODE = 31496
    }
}
