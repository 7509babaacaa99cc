/*
 * Measures the straight-line distance between two points on detected AR planes and returns it to
 * the caller. Each press of the add button hit-tests the screen point under the sight image. The
 * first plane hit anchors a red sphere marker. The second hit anchors another marker and draws a
 * thin cylinder between the two, and later hits move the second point. A per-frame scene update
 * listener recomputes the distance and keeps the length label centred between the points on
 * screen. Remove undoes the second point before the first, and done returns the length in
 * centimetres as a result extra.
 */
package se.lanteno.dynapp.component.measure

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color as SceneformColor
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.Renderable
import com.google.ar.sceneform.rendering.ShapeFactory

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.sqrt

import se.lanteno.dynapp.AppResources
import se.lanteno.dynapp.R

class ARMeasureActivity : AppCompatActivity() {

    lateinit var arFragment: ARMeasureFragment

    /**
     * Stays null until the material factory in onCreate completes, so markers placed before that
     * render nothing.
     */
    private var markerRenderable: Renderable? = null

    private var firstPoint : AnchorNode? = null
    /**
     * Set only while firstPoint is set, because placeSecondPoint runs only after a first point
     * exists and removePoints clears this point first.
     */
    var secondPoint : AnchorNode? = null

    lateinit var lengthText: TextView
    /**
     * Distance in metres, refreshed every frame by updateLengthLabel while a second point exists.
     */
    var length: Double? = null

    /**
     * Created lazily by updateLine as a child of the first point's node.
     */
    private var lineNode : Node? = null
    private var lineMaterial : Material? = null

    lateinit var doneButton: Button
    lateinit var removeButton: Button
    lateinit var sight: ImageView
    lateinit var helpTextView: TextView

    /**
     * The marker sits on a child node, so it follows the anchor as ARCore refines the anchor's
     * pose.
     */
    private fun placeFirstPoint(hit: HitResult, arSceneView: ArSceneView) {
        val point = hit.createAnchor()
        val anchorNode = AnchorNode(point)
        firstPoint = anchorNode
        anchorNode.setParent(arSceneView.scene)

        val hitNode = Node()
        hitNode.renderable = markerRenderable
        anchorNode.addChild(hitNode)
    }

    /**
     * Runs in lifecycleScope, so the hide is cancelled if the activity is destroyed. Repeated
     * calls start overlapping timers, and the earliest one hides the text.
     */
    private fun displayHelpText() {
        helpTextView.visibility = View.VISIBLE
        lifecycleScope.launch {
            delay(5000)
            helpTextView.visibility = View.GONE
        }
    }

    /**
     * Adding the pivot to the view's position gives the sight's pivot point in its parent's
     * coordinates, which is used as the hit-test point.
     */
    private fun placePointAtSight() {
        val sceneView = arFragment.arSceneView
        // Throws if the scene view has no current frame yet.
        val frame = sceneView.arFrame!!
        val x = sight.pivotX + sight.x
        val y = sight.pivotY + sight.y

        val hitResultList = frame.hitTest(x, y)
        // Help appears only when nothing was hit. Hits that miss every plane polygon add no point
        // and show no help.
        if (hitResultList.isEmpty()) {
            displayHelpText()
        }
        for (hit in hitResultList) {
            val trackable = hit.trackable
            // ARCore orders hits by distance, so the nearest hit inside a detected plane polygon
            // is used, and the loop stops after one placement.
            if (trackable is Plane && trackable.isPoseInPolygon(hit.hitPose)) {
                if (firstPoint == null) {
                    placeFirstPoint(hit, sceneView)
                } else {
                    placeSecondPoint(hit, sceneView)
                }
                updateButtons()
                break
            }
        }
    }

    private fun placeSecondPoint(hit: HitResult, arSceneView: ArSceneView) {
        val point = hit.createAnchor()

        val existingSecondPoint = secondPoint
        if (existingSecondPoint == null) {
            val anchorNode = AnchorNode(point)
            secondPoint = anchorNode
            anchorNode.setParent(arSceneView.scene)

            val hitNode = Node()
            hitNode.renderable = markerRenderable
            anchorNode.addChild(hitNode)

            // The label is only revealed here. Its text and position come from the per-frame
            // listener.
            lengthText.visibility = View.VISIBLE

        } else {
            // Re-anchoring the existing node moves its marker, the line and the label to the new
            // spot. The replaced anchor is detached, so the session stops tracking it.
            existingSecondPoint.anchor?.detach()
            existingSecondPoint.anchor = point
        }

        updateLine()
    }

    /**
     * Uses the Euclidean distance between the anchor poses, in metres. For example, (0,0,0) and
     * (0.3,0,0.4) give 0.5. Both points must exist.
     */
    private fun measureDistance(): Double {
        val p1 = firstPoint!!.anchor!!.pose
        val p2 = secondPoint!!.anchor!!.pose
        val dx = p1.tx() - p2.tx()
        val dy = p1.ty() - p2.ty()
        val dz = p1.tz() - p2.tz()

        // The sum is computed in Float and only widened for the square root.
        return sqrt((dx*dx + dy*dy + dz*dz).toDouble())
    }

    private fun removePoints() {
        val secondNode = secondPoint
        if (secondNode != null) {
            secondNode.anchor?.detach()
            secondNode.setParent(null)
            secondPoint = null
            // A line always exists here, because every placement of a second point ends in
            // updateLine.
            lineNode!!.setParent(null)
            lineNode = null
            lengthText.visibility = View.GONE
        } else {
            val firstNode = firstPoint
            if (firstNode != null) {
                firstNode.anchor?.detach()
                firstNode.setParent(null)
                firstPoint = null
                lineNode = null
            }
        }
    }

    /**
     * The text follows the default locale, so 0.5 shows as "0.50 m" or "0,50 m". Subtracting the
     * pivot centres the label on the projected midpoint of the two points.
     */
    private fun updateLengthLabel(sceneView: ArSceneView) {
        length = measureDistance()
        lengthText.text = String.format("%.2f m", length)

        val firstWorldPos = firstPoint!!.worldPosition
        val secondWorldPos = secondPoint!!.worldPosition
        val midScreenPos = sceneView.scene.camera
            .worldToScreenPoint(Vector3.add(firstWorldPos, secondWorldPos).scaled(0.5F))

        lengthText.x = midScreenPos.x - lengthText.pivotX
        lengthText.y = midScreenPos.y - lengthText.pivotY
    }

    /**
     * Remove is enabled while any point exists. Done is enabled only once a distance can be
     * measured.
     */
    private fun updateButtons() {
        if (firstPoint == null && secondPoint == null) {
            removeButton.isEnabled = false
            removeButton.setTextColor(Color.LTGRAY)
        } else {
            removeButton.isEnabled = true
            removeButton.setTextColor(Color.BLACK)
        }
        if (secondPoint != null) {
            doneButton.isEnabled = true
            doneButton.setTextColor(Color.BLACK)
        } else {
            doneButton.isEnabled = false
            doneButton.setTextColor(Color.LTGRAY)
        }
    }

    /**
     * The line is rebuilt only when a point is placed or moved, not per frame. It is a cylinder
     * with a 2 mm radius whose height equals the gap between the points, centred on their
     * midpoint.
     */
    private fun updateLine() {
        val firstNode = firstPoint!!
        val secondNode = secondPoint!!

        val firstNodeWorldPos = firstNode.worldPosition
        val secondNodeWorldPos = secondNode.worldPosition
        val difference = Vector3.subtract(firstNodeWorldPos, secondNodeWorldPos)

        // Making the line a child of the first point means removing that node would take the line
        // with it.
        val line = lineNode ?: Node().also {
            firstNode.addChild(it)
            lineNode = it
        }
        line.renderable = ShapeFactory.makeCylinder(0.002F,
            difference.length(),
            Vector3(0F, 0F, 0F), lineMaterial)
        line.worldPosition = Vector3.add(firstNode.worldPosition, secondNode.worldPosition).scaled(.5F)
        val directionFromTopToBottom = difference.normalized()

        // The cylinder's axis is its local up. Turning local up onto the direction lines it up
        // between the points, whatever their heights.
        val rotation = Quaternion.rotationBetweenVectors(Vector3.up(), directionFromTopToBottom)
        line.worldRotation = rotation
    }

    private fun setupButtons() {
        val cancelButton = findViewById<Button>(R.id.back)
        cancelButton.setOnClickListener { finish() }
        cancelButton.text = AppResources.get().getString("dynapp.default.button.cancel")
        cancelButton.setBackgroundColor(Color.WHITE)
        cancelButton.setTextColor(Color.BLACK)

        removeButton = findViewById(R.id.remove)
        // Buttons are refreshed after removal, so the enabled states match the remaining points.
        removeButton.setOnClickListener { removePoints(); updateButtons() }
        removeButton.text = AppResources.get().getString("dynapp.default.button.delete")
        removeButton.setBackgroundColor(Color.WHITE)

        doneButton = findViewById(R.id.done)
        // With no length, the activity finishes without setting a result, so the caller gets the
        // default RESULT_CANCELED.
        doneButton.setOnClickListener {
            val len = length
            if (len != null) {
                val resultIntent = Intent()
                // Result is returned in centimetres
                resultIntent.putExtra(EXTRA_LENGTH, len * 100F)
                setResult(RESULT_OK, resultIntent)
            }
            finish()
        }
        doneButton.text = AppResources.get().getString("dynapp.default.button.title.done")
        doneButton.setBackgroundColor(Color.WHITE)

        val addButton = findViewById<Button>(R.id.add)!!
        addButton.setOnClickListener { placePointAtSight() }
        addButton.text = AppResources.get().getString("dynapp.default.button.add")
        addButton.setBackgroundColor(Color.WHITE)
        addButton.setTextColor(Color.BLACK)

        lengthText = findViewById(R.id.length)
        lengthText.setBackgroundColor(Color.RED)
        lengthText.setTextColor(Color.WHITE)

        helpTextView = findViewById(R.id.helptext)

        // No points exist yet, so remove and done both start disabled and greyed.
        updateButtons()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_armeasure)
        arFragment = supportFragmentManager.findFragmentById(R.id.measureFragment) as ARMeasureFragment

        setupButtons()

        sight = findViewById(R.id.sight)

        val sceneView = arFragment.arSceneView
        // The material is created asynchronously, and the same red material is shared by the
        // markers and the line.
        MaterialFactory.makeOpaqueWithColor(this, SceneformColor(Color.RED)).thenAccept { material ->
            setMarkerRenderable(ShapeFactory.makeSphere(0.007F, Vector3(0.0F, 0.0F, 0.0F), material))
            setLineMaterial(material)
        }

        // Gives the camera feed the first render priority, so it is drawn before the scene's
        // renderables.
        sceneView.setCameraStreamRenderPriority(Renderable.RENDER_PRIORITY_FIRST)
        // The label is updated every frame so it follows the points as the camera moves.
        sceneView.scene.addOnUpdateListener { _ ->
            if (secondPoint != null)
                updateLengthLabel(sceneView)
        }
    }

    public fun setLineMaterial(material: Material?) {
        lineMaterial = material
    }

    public fun setMarkerRenderable(renderable: Renderable?) {
        markerRenderable = renderable
    }

    companion object {

        /**
         * The key under which the length in centimetres is returned to MeasureComponent.
         */
        internal const val EXTRA_LENGTH = "DynappAR.measure.length"

    }
}
