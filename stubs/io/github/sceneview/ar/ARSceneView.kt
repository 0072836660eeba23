// Plain stand-in for SceneView's AR view (no registry here serves SceneView): no camera and no
// drawing. The AR session and its frames are the device's: the session is handed in through
// `session`, and each frame goes to `onSessionUpdated`, where the device would give them.
package io.github.sceneview.ar

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.google.android.filament.Engine
import com.google.android.filament.Scene
import com.google.ar.core.Config
import com.google.ar.core.Frame
import com.google.ar.core.Session
import com.google.ar.core.TrackingFailureReason
import io.github.sceneview.ar.arcore.ARCore
import io.github.sceneview.ar.scene.PlaneRenderer
import io.github.sceneview.loaders.MaterialLoader
import io.github.sceneview.loaders.ModelLoader
import io.github.sceneview.node.Node

open class ARSceneView(context: Context) : FrameLayout(context) {
  var lifecycle: Lifecycle? = null
  val engine = Engine()
  val scene = Scene()
  val modelLoader = ModelLoader(context)
  val materialLoader = MaterialLoader()
  val planeRenderer = PlaneRenderer()
  val arCore: ARCore? = ARCore()

  var sessionConfiguration: ((session: Session, config: Config) -> Unit)? = null
  var onSessionUpdated: ((session: Session, frame: Frame) -> Unit)? = null
  var onTrackingFailureChanged: ((reason: TrackingFailureReason?) -> Unit)? = null

  /** Configured through [sessionConfiguration] when it is handed in. */
  var session: Session? = null
    set(value) {
      field = value
      value?.let { session ->
        val config = session.config
        sessionConfiguration?.invoke(session, config)
        session.configure(config)
      }
    }

  var childNodes: Set<Node> = emptySet()
    private set

  private var gestureDetector: GestureDetector? = null

  fun addChildNode(node: Node) {
    childNodes = childNodes + node
  }

  fun removeChildNode(node: Node) {
    childNodes = childNodes - node
  }

  fun setOnGestureListener(onSingleTapConfirmed: ((e: MotionEvent, node: Node?) -> Unit)? = null) {
    val onTap = onSingleTapConfirmed
    gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
      override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        onTap?.invoke(e, null)
        return true
      }
    })
  }

  override fun onTouchEvent(event: MotionEvent): Boolean =
    gestureDetector?.onTouchEvent(event) ?: super.onTouchEvent(event)

  fun destroy() {
    childNodes = emptySet()
  }
}
