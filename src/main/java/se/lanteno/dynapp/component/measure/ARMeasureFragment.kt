package se.lanteno.dynapp.component.measure

import com.google.ar.sceneform.ux.ArFragment

/**
 * The AR view of ARMeasureActivity, whose scene view the points are placed in.
 */
class ARMeasureFragment : ArFragment()
