/*
 * Drives the AR measure view manager with Mockito-made ARCore objects through the stub
 * ARSceneView. frame() hands onSessionUpdated a tracking camera whose hit test lands on a plane at
 * the given point, and commands go through receiveCommand. Both helpers drain the main looper
 * afterwards. The first test traces a measurement from tracking, through the reticle and the
 * lines, to closing the shape. The second checks that the scene follows the activity's lifecycle
 * and that dropping the view closes the session.
 */
package com.dalnodor.rnArMeasure

import android.os.Looper
import androidx.lifecycle.LifecycleRegistry
import com.dalnodor.testing.JsSide
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.touch.JSResponderHandler
import com.google.ar.core.Anchor
import com.google.ar.core.Camera
import com.google.ar.core.Config
import com.google.ar.core.Frame
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.core.Pose
import com.google.ar.core.Session
import com.google.ar.core.TrackingState
import io.github.sceneview.ar.ARSceneView
import io.github.sceneview.node.CubeNode
import io.github.sceneview.node.ModelNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.anyFloat
import org.mockito.Mockito.doAnswer
import org.mockito.Mockito.doReturn
import org.mockito.Mockito.mock
import org.mockito.Mockito.verify
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** ARCore's session, frames, hits and anchors are the device's: Mockito makes them here. */
@RunWith(RobolectricTestRunner::class)
class ReactNativeArMeasureViewTest {
  private val js = JsSide()
  private val activity = js.startMainActivity()
  private val manager = js.viewManager<ReactNativeArMeasurePackage, ReactNativeArMeasureManager>()
  /**
   * The view's first child is the scene the test drives directly; nothing is drawn, so nodes are
   * read straight from it.
   */
  private val view = manager.createView(7, js.themedContext(activity), null, null, JSResponderHandler())
  private val scene = view.getChildAt(0) as ARSceneView
  private val session = mock(Session::class.java)

  /**
   * An anchor that reports the given pose; both hit anchors and session.createAnchor answers are
   * built this way.
   */
  private fun anchorAt(pose: Pose): Anchor = mock(Anchor::class.java).also { doReturn(pose).`when`(it).pose }

  /** A tracking camera frame whose centre hits a plane at (x, 0, z). */
  private fun frame(x: Float, z: Float) {
    val pose = Pose.makeTranslation(x, 0f, z)
    // Only this hit's exact pose lies in the plane's polygon, so the polygon check in isValid
    // accepts the hit.
    val plane = mock(Plane::class.java).also { doReturn(true).`when`(it).isPoseInPolygon(pose) }
    val hit = mock(HitResult::class.java).also {
      doReturn(plane).`when`(it).trackable
      doReturn(pose).`when`(it).hitPose
      doReturn(anchorAt(pose)).`when`(it).createAnchor()
    }
    val camera = mock(Camera::class.java).also { doReturn(TrackingState.TRACKING).`when`(it).trackingState }
    val frame = mock(Frame::class.java).also {
      doReturn(camera).`when`(it).camera
      // Every screen point, the centre included, hits the same spot.
      doReturn(listOf(hit)).`when`(it).hitTest(anyFloat(), anyFloat())
    }
    // The view must have set onSessionUpdated by now, or this throws.
    scene.onSessionUpdated!!(session, frame)
    shadowOf(Looper.getMainLooper()).idle()
  }

  private fun command(name: String) {
    manager.receiveCommand(view, name, JavaOnlyArray())
    shadowOf(Looper.getMainLooper()).idle()
  }

  private fun tap(x: Float, z: Float) {
    frame(x, z)
    command("addNewMeasurePoint")
  }

  @Test
  fun measuresAShapeUntilItCloses() {
    doReturn(mock(Config::class.java)).`when`(session).config
    doAnswer { anchorAt(it.getArgument(0)) }.`when`(session).createAnchor(any())
    scene.session = session
    activity.setContentView(view)

    frame(0f, 0f)
    // After two tracking frames, exactly one isTracking event is expected, so an unchanged state
    // must not be sent again.
    frame(0f, 0f)
    assertEquals(listOf(mapOf("isTracking" to true)), js.received("onIsTracking"))
    // The reticle: an anchor at the hit with the target model on it.
    assertEquals(1, scene.childNodes.flatMap { it.childNodes }.filterIsInstance<ModelNode>().size)
    // Adding and then removing a point must report canStepBack true, then false.
    command("addNewMeasurePoint")
    command("removeLastMeasurePoint")
    assertEquals(listOf(true, false), js.received("onCanStepBack").map { it["canStepBack"] })

    // Points at (0,0,0) and (1,0,0). A line's box has z size 1, which is their distance, and sits
    // at the midpoint (0.5,0,0). lookRotation with forward (1,0,0) and up (0,1,0) gives right
    // (0,0,-1) and up (0,1,0); the trace 1 gives s = 2√2, so y = 2/s and w = s/4, both 0.70710677.
    tap(0f, 0f)
    tap(1f, 0f)
    // Each line between two points is a box as long as their distance, halfway between them,
    // turned along the line.
    val lines = scene.childNodes.flatMap { it.childNodes }.filterIsInstance<CubeNode>()
    assertEquals(2, lines.size)
    for (line in lines) {
      assertEquals(1f, line.size.z, 1e-5f)
      assertEquals(listOf(0.5f, 0f, 0f), line.worldPosition.let { listOf(it.x, it.y, it.z) })
      assertEquals(listOf(0f, 0.70710677f, 0f, 0.70710677f), line.worldQuaternion.let { listOf(it.x, it.y, it.z, it.w) })
    }
    // Adds (1,0,1) and (0.2,0,0.2), then removes the last, which leaves three points and no end
    // event yet.
    tap(1f, 1f)
    tap(0.2f, 0.2f)
    command("removeLastMeasurePoint")
    assertEquals(0, js.received("onMeasureEnd").size)

    // This point is 0.03 from the first. The test expects it to close the shape, sending the three
    // earlier points as vertices, while the closing tap itself is not one of them.
    tap(0.03f, 0f)
    val vertices = js.received("onMeasureEnd").single()["vertices"] as ReadableArray
    assertEquals(listOf(listOf(0.0, 0.0, 0.0), listOf(1.0, 0.0, 0.0), listOf(1.0, 0.0, 1.0)),
      vertices.toArrayList().map { (it as ReadableArray).toArrayList() })
    // Closing also closes the ARCore session and takes the scene out of the view.
    verify(session).close()
    assertEquals(0, view.childCount)
  }

  @Test
  fun followsTheScreenAndClosesWhenDropped() {
    doReturn(mock(Config::class.java)).`when`(session).config
    scene.session = session
    assertSame(activity.lifecycle, scene.lifecycle)

    // Observers are counted before the drop, so the test can show that exactly one is removed.
    val observers = (activity.lifecycle as LifecycleRegistry).observerCount
    manager.onDropViewInstance(view)
    verify(session).close()
    assertEquals(observers - 1, (activity.lifecycle as LifecycleRegistry).observerCount)
  }
}
