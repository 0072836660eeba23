/*
 * Hosts a full-screen ARCore scene inside a React Native view, where the user places points on
 * horizontal planes to trace a closed outline and gets the points' world positions back in
 * JavaScript. The owner's onCreate builds the scene. Each tracked frame then hit-tests the screen
 * centre and replaces a reticle anchor and a preview segment. A tap, or addNewMeasurePoint from
 * JavaScript, copies the reticle pose into a new measure point joined to the previous one. A point
 * placed within snapDistance of the first, with at least three points already down, ends the
 * measurement: the vertices go out as onMeasureEnd and the scene is torn down. The measurePoints
 * list, torusAnchor and torusLineModel are shared by all of these paths, and every event is
 * emitted against this view's id.
 */
package com.dalnodor.rnArMeasure

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.google.android.filament.gltfio.FilamentInstance
import com.google.ar.core.Anchor
import com.google.ar.core.Config
import com.google.ar.core.Plane
import com.google.ar.core.TrackingState

import dev.romainguy.kotlin.math.Float3

import io.github.sceneview.ar.ARSceneView
import io.github.sceneview.ar.arcore.isValid
import io.github.sceneview.ar.node.AnchorNode
import io.github.sceneview.ar.scene.PlaneRenderer
import io.github.sceneview.ar.scene.destroy
import io.github.sceneview.collision.Quaternion
import io.github.sceneview.collision.Vector3
import io.github.sceneview.math.toFloat3
import io.github.sceneview.math.toVector3
import io.github.sceneview.node.CubeNode
import io.github.sceneview.node.CylinderNode
import io.github.sceneview.node.ModelNode

import kotlinx.coroutines.launch

import kotlin.math.sqrt

/**
 * Registers itself as a lifecycle observer at construction, so the scene is built only when the
 * owner reaches onCreate. Either onDropViewInstance or endMeasurement removes that observer again.
 */
@SuppressLint("ViewConstructor")
class ReactNativeArMeasureView(private val reactContext: ThemedReactContext, private val lifecycleOwner: LifecycleOwner) : FrameLayout(reactContext),
  DefaultLifecycleObserver {

  /**
   * Stays null until onCreate, and also stays null if construction failed; every node helper then
   * returns null and adds nothing.
   */
  private var sceneView: ARSceneView? = null
  /**
   * Each of the two reticle models is loaded at most once and reused by every later reticle.
   */
  private var torusModel: FilamentInstance? = null
  private var torusSnappedModel: FilamentInstance? = null
  /**
   * Replaced on every tracked frame, so it always holds the latest plane hit at the screen centre.
   */
  private var torusAnchor: AnchorNode? = null
  /**
   * Runs from the last placed point to the reticle, or to the first point while the reticle is in
   * snap range.
   */
  private var torusLineModel: CubeNode? = null

  /**
   * Latched on the first plane hit so that onIsTracking is sent only once.
   */
  private var isTracking = false

  /**
   * Holds the placed vertices in order. The closing snapped point is never added, so this list is
   * exactly what onMeasureEnd reports.
   */
  private var measurePoints = mutableListOf<AnchorNode>()
  /**
   * Distance in meters from the first point within which a new point closes the outline.
   */
  private val snapDistance = 0.05f
  /**
   * Sizes in meters: each point's disc is 1 mm tall with a 1 cm radius, and each segment is 1 mm
   * thick.
   */
  private var modelHeight = 0.001f
  private var modelRadius = 0.01f

  init {
    lifecycleOwner.lifecycle.addObserver(this)
  }

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
    createArSceneAndAttach()
  }

  fun changeAlignment(newAlignment: String) {
    println("Called changeAlignment $newAlignment, add in LS2")
  }

  /**
   * Follows the same path as a tap on the scene.
   */
  fun addNewMeasurePoint() {
    handleAddNewMeasurePoint()
  }

  /** React drops the view: a measurement still open is closed without an event. */
  fun onDropViewInstance() {
    lifecycleOwner.lifecycle.removeObserver(this)
    // After endMeasurement the scene view is already destroyed and out of this view.
    sceneView?.takeIf { it.parent === this }?.apply {
      arCore?.destroy()
      session?.close()
      destroy()
    }
  }

  /**
   * The segment leading into the removed point was parented to its node, so it leaves the scene
   * together with that node.
   */
  fun removeLastMeasurePoint() {
    val lastCircle = measurePoints.last()
    lastCircle.anchor.destroy()
    sceneView?.removeChildNode(lastCircle)
    measurePoints.removeAt(measurePoints.lastIndex)
    if (measurePoints.isEmpty()) {
      sendRNCallbackBoolean("onCanStepBack", "canStepBack", false)
    }
  }


  private fun createArSceneAndAttach() {
    // The null check keeps the scene from being built more than once.
    if (sceneView == null) {
      try {
        sceneView = ARSceneView(context = reactContext).apply {
          lifecycle = lifecycleOwner.lifecycle
          planeRenderer.isEnabled = false
          planeRenderer.isVisible = false
          planeRenderer.planeRendererMode = PlaneRenderer.PlaneRendererMode.RENDER_ALL
          // Only horizontal planes are detected. Depth is used only where the device supports it.
          sessionConfiguration = { session, config ->
            config.depthMode =
              if (session.isDepthModeSupported(Config.DepthMode.AUTOMATIC)) {
                Config.DepthMode.AUTOMATIC
              } else {
                Config.DepthMode.DISABLED
              }
            config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
            config.lightEstimationMode = Config.LightEstimationMode.DISABLED
            config.augmentedFaceMode = Config.AugmentedFaceMode.DISABLED
            config.instantPlacementMode = Config.InstantPlacementMode.LOCAL_Y_UP
          }
          onTrackingFailureChanged = { reason ->
            // Null when tracking recovers, which is no error.
            reason?.let { sendRNErrorMessage(it.toString()) }
          }
          setOnGestureListener({ _, _ ->
            handleAddNewMeasurePoint()
          })
          // The reticle and preview segment are rebuilt here only while the camera is tracking; in
          // any other state they are left as they are.
          onSessionUpdated = { _, frame ->
            if (frame.camera.trackingState == TrackingState.TRACKING && sceneView != null) {
              // Every frame the previous reticle and its preview line are removed before a new one
              // is placed, so only one reticle is ever in the scene. Its model is taken off first, so
              // the cached model instance that the next reticle reuses is not destroyed with it.
              torusAnchor?.let { anchorNode ->
                anchorNode.childNodes.filterIsInstance<ModelNode>().forEach { anchorNode.removeChildNode(it) }
                anchorNode.destroy()
                sceneView?.removeChildNode(anchorNode)
              }
              torusLineModel?.let { cubeNode ->
                cubeNode.destroy()
                sceneView?.removeChildNode(cubeNode)
              }
              // Hit-tests the exact centre of the view, so the reticle follows where the camera
              // points rather than where the user touches.
              val hit = frame.hitTest(
                (0.5f * sceneView!!.width),
                (0.5f * sceneView!!.height)
              ).firstOrNull { it.isValid(depthPoint = false, point = false) }
              if (hit?.trackable is Plane) {
                signalIsTracking()
                val hitAnchor: Anchor = hit.createAnchor()
                addTorusPoint(hitAnchor)
              }
            }
          }
        }
      } catch (e: Exception) {

        // On failure no view is added, and the error reaches JavaScript as onMeasureError.
        sendRNErrorMessage(e.toString())
      }


      sceneView?.layoutParams =
        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
      sceneView?.let { addView(it) }
    }
  }

  /**
   * When the reticle is in snap range, the preview closes the outline from the last point back to
   * the first and is parented to the first point. For example, with four points and the reticle 3
   * cm from the first, the segment runs from point four to point one.
   */
  private fun addTorusPoint(anchor: Anchor) {
    getAnchorNode(anchor, AnchorType.TORUS)?.let { anchorNode ->
      sceneView?.addChildNode(anchorNode)
      torusAnchor = anchorNode
      if (shouldSnapWith(anchorNode)) {
        torusLineModel =
          createLineNode(
            measurePoints[measurePoints.size - 1],
            measurePoints.first(),
            measurePoints.first()
          )
        return
      }
      // No preview segment is drawn before the first point exists.
      if (measurePoints.size >= 1) {
        torusLineModel = createLineNode(measurePoints[measurePoints.size - 1], anchorNode, anchorNode)
      }

    }
  }


  /**
   * A fresh session anchor is made at the reticle pose, because the reticle's own anchor is
   * destroyed on the next frame. Nothing happens if no plane has been hit yet.
   */
  private fun handleAddNewMeasurePoint() {
    torusAnchor?.let { torusAnchor ->
      sceneView?.session?.let { session ->
        addMeasurePointAndLine(
          session.createAnchor(torusAnchor.anchor.pose)
        )
      }
    }
  }

  /**
   * The node starts hidden and is shown only if it becomes a real vertex, so a closing point is
   * never displayed.
   */
  private fun addMeasurePointAndLine(anchor: Anchor) {
    getAnchorNode(anchor, AnchorType.MEASURE_POINT)?.let { anchorNode ->
      anchorNode.isVisible = false
      sceneView?.addChildNode(anchorNode)
      // Because shouldSnapWith returns false below three points, the closing point can at the
      // earliest be the fourth one placed.
      if (measurePoints.size + 1 >= 3 && shouldSnapWith(anchorNode)) {
        // Defers the teardown to a later main-thread message, after the current call has returned.
        post {
          endMeasurement()
        }
        // This return leaves the whole method, so no onCanStepBack event is sent when the outline
        // closes.
        return
      }
      anchorNode.isVisible = true
      measurePoints.add(anchorNode)
      if (measurePoints.size >= 2) {
        createLineNode(measurePoints[measurePoints.size - 2], anchorNode, anchorNode)
      }

    }
    // Tells JavaScript whether an undo is possible, which is true once any point exists.
    sendRNCallbackBoolean("onCanStepBack", "canStepBack", measurePoints.size >= 1)
  }

  /**
   * Returns the node at once; its model is attached later from a coroutine, because model loading
   * suspends. Returns null when there is no scene.
   */
  private fun getAnchorNode(anchor: Anchor, type: AnchorType): AnchorNode? {
    val eng = sceneView?.engine ?: return null
    return AnchorNode(eng, anchor).apply {
      lifecycleOwner.lifecycleScope.launch {
        when(type) {
          AnchorType.TORUS -> {
            // The snap check picks the circle model for a reticle inside snap range and the target
            // model otherwise.
            createTorusModelNode(shouldSnapWith(this@apply))?.let {
              addChildNode(it)
            }
          }
          else -> {
            createTubeNode()?.let {
              addChildNode(it)
            }
          }
        }
      }
    }
  }

  /**
   * Loads the needed model on first use and caches it per kind. Returns null if loading produced
   * nothing.
   */
  internal suspend fun createTorusModelNode(
    isSnapped: Boolean
  ): ModelNode? {
    if (torusModel == null && !isSnapped) {
      torusModel = sceneView?.modelLoader?.loadModelInstance("arModels/MeasureAR_Target.glb")
    }

    if (torusSnappedModel == null && isSnapped) {
      torusSnappedModel = sceneView?.modelLoader?.loadModelInstance("arModels/MeasureAR_Circle.glb")
    }

    val modelInstance = if (isSnapped) torusSnappedModel else torusModel
    return modelInstance?.let {
      createModelNode(it)
    }
  }

  enum class AnchorType {
    TORUS,
    MEASURE_POINT
  }

  private suspend fun createMeasurePointModelNode(): ModelNode? {
    val modelInstance = sceneView?.modelLoader?.loadModelInstance("arModels/MeasureAR_Point.glb")
    return modelInstance?.let { createModelNode(it) }
  }

  private fun createModelNode(modelInstance: FilamentInstance): ModelNode {
    return ModelNode(
      modelInstance = modelInstance,
      // Scale to fit in a 0.05 meters cube
      scaleToUnits = 0.05f
    ).apply {
      isVisible = true
      isEditable = true
    }
  }

  /**
   * Builds a thin box between two points, centred on their midpoint, with its z length equal to
   * their distance. For example, (0,0,0) and (0,0,0.3) give a box 0.01 × 0.001 × 0.3 centred at
   * (0,0,0.15).
   */
  private fun createLineNode(
    point1: AnchorNode,
    point2: AnchorNode,
    anchorForParent: AnchorNode
  ): CubeNode? {
    val position1 = point1.worldPosition.toVector3()
    val position2 = point2.worldPosition.toVector3()
    val height = getDistanceBetweenVectorsInMeters(position2, position1)
    val center = Vector3.add(position2, position1).scaled(0.5f)
    val cubeNode = createCubeNode(height)?.apply {
      parent = anchorForParent
    }
    val line = Vector3.subtract(
      position2,
      center
    )
    // A look rotation along the segment direction turns the box's z length onto the segment.
    val transposeQuaternion = Quaternion
      .lookRotation(
        line.normalized(),
        Vector3.up()
      )
    // Converts the collision-library quaternion into the math-library type that the node expects.
    cubeNode?.worldQuaternion = dev.romainguy.kotlin.math.Quaternion(
      transposeQuaternion.x,
      transposeQuaternion.y,
      transposeQuaternion.z,
      transposeQuaternion.w
    )
    // The world position is set after the parent, so the box lands on the midpoint whatever anchor
    // it hangs from.
    return cubeNode?.apply {
      worldPosition = center.toFloat3()
    }
  }

  /**
   * Builds the flat white disc that marks each measure point, with shadows off.
   */
  internal fun createTubeNode(): CylinderNode? {
    return sceneView?.run {
      CylinderNode(
        engine = engine,
        radius = modelRadius,
        height = modelHeight,
        materialInstance = materialLoader.createColorInstance(
          Color.WHITE
        )
      ).apply {
        isShadowCaster = false
        isShadowReceiver = false
      }
    }
  }

  private fun createCubeNode(height: Float = modelHeight ): CubeNode? {
    return sceneView?.run {
      CubeNode(
        engine = engine,
        size = Float3(x = 0.01f, y = modelHeight, z = height),
        materialInstance = materialLoader.createColorInstance(
          Color.WHITE
        )
      ).apply {
        isShadowCaster = false
        isShadowReceiver = false
      }
    }
  }

  /**
   * Never snaps while fewer than three points exist. Otherwise it snaps when the straight-line
   * distance to the first point is at most 0.05 m.
   */
  internal fun shouldSnapWith(currentAnchor: AnchorNode): Boolean {
    return when {
      measurePoints.size < 3 -> {
        false
      }

      else -> {
        val currentPosition = currentAnchor.worldPosition.toVector3()
        val firstMeasurePointPosition = measurePoints.first().worldPosition.toVector3()
        val distance = getDistanceBetweenVectorsInMeters(currentPosition, firstMeasurePointPosition)
        return distance <= snapDistance
      }
    }
  }

  /**
   * Euclidean length of the difference; for example, a difference of (0.3, 0.4, 0) gives 0.5 m.
   */
  private fun getDistanceBetweenVectorsInMeters(to: Vector3, from: Vector3): Float {
    val dist = Vector3.subtract(to, from)
    return sqrt((dist.x * dist.x + dist.y * dist.y + dist.z * dist.z))
  }

  /**
   * Each vertex becomes an [x, y, z] array of world coordinates in meters.
   */
  private fun measurePointsToReadableArray(): WritableArray {
    val measurePointsArray = Arguments.createArray()
    for (p in measurePoints) {
      val pos = p.worldPosition
      val pointArray = Arguments.createArray()
      pointArray.pushDouble(pos.x.toDouble())
      pointArray.pushDouble(pos.y.toDouble())
      pointArray.pushDouble(pos.z.toDouble())
      measurePointsArray.pushArray(pointArray)
    }
    return measurePointsArray
  }

  private fun endMeasurement() {
    // The event is built before teardown, while the point nodes still hold their world positions.
    val event = Arguments.createMap().apply {
      putArray("vertices", measurePointsToReadableArray())
     }
    try {
      sceneView?.apply {
        childNodes.forEach {
          sceneView?.removeChildNode(it)
          it.destroy()
        }
        arCore?.destroy()
        session?.close()
        scene.removeEntities(sceneView?.scene?.entities)
        destroy()
      }
      removeView(sceneView)
    }  catch (e: Exception) {
      sendRNErrorMessage(e.toString())
    }
    lifecycleOwner.lifecycle.removeObserver(this)
    sendRNCallback("onMeasureEnd", event)
  }


  private fun signalIsTracking() {
    if (!isTracking) {
      isTracking = true
      sendRNCallbackBoolean("onIsTracking", "isTracking", true)
    }
  }

  private fun sendRNCallbackBoolean(callbackName: String, valueName: String, value: Boolean) {
    val event = Arguments.createMap().apply {
      putBoolean(valueName, value)
    }
    sendRNCallback(callbackName, event)
  }

  private fun sendRNErrorMessage(errorString: String) {
    val event = Arguments.createMap().apply {
      putString("error", errorString)
    }
    sendRNCallback("onMeasureError", event)
  }

  /**
   * Every event is addressed to this view's id, so JavaScript receives it on the matching
   * component.
   */
  private fun sendRNCallback(callbackName: String, event: WritableMap) {
    reactContext.getJSModule(RCTEventEmitter::class.java)
      .receiveEvent(
        id,
        callbackName,
        event
      )
  }
}
