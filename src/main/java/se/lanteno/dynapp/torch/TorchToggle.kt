/*
 * Turns a torch on or off and reports the outcome as ON, OFF or ERROR.
 */
package se.lanteno.dynapp.torch

import android.content.Context

/**
 * Switches a torch on or off.
 */
interface TorchToggle {
    enum class State { ON, OFF, ERROR }

    fun setTorch(context: Context, on: Boolean): State
}
