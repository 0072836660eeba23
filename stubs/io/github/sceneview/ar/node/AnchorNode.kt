// Plain stand-in for SceneView's anchor node (no registry here serves SceneView): it stands at its
// ARCore anchor's pose.
package io.github.sceneview.ar.node

import com.google.android.filament.Engine
import com.google.ar.core.Anchor
import dev.romainguy.kotlin.math.Float3
import dev.romainguy.kotlin.math.Quaternion
import io.github.sceneview.node.Node

class AnchorNode(val engine: Engine, var anchor: Anchor) : Node() {
  override var worldPosition: Float3
    get() = anchor.pose.let { Float3(it.tx(), it.ty(), it.tz()) }
    set(_) {}

  override var worldQuaternion: Quaternion
    get() = anchor.pose.let { Quaternion(it.qx(), it.qy(), it.qz(), it.qw()) }
    set(_) {}
}
