// Plain stand-in for SceneView's shape nodes (no registry here serves SceneView): nothing is drawn.
package io.github.sceneview.node

import com.google.android.filament.Engine
import com.google.android.filament.MaterialInstance

open class GeometryNode(val engine: Engine, val materialInstance: MaterialInstance) : Node() {
  var isShadowCaster = true
  var isShadowReceiver = true
}
