// Plain stand-in for SceneView's box node (no registry here serves SceneView): keeps its size.
package io.github.sceneview.node

import com.google.android.filament.Engine
import com.google.android.filament.MaterialInstance
import dev.romainguy.kotlin.math.Float3

class CubeNode(engine: Engine, val size: Float3, materialInstance: MaterialInstance) :
  GeometryNode(engine, materialInstance)
