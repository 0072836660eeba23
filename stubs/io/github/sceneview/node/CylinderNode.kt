// Plain stand-in for SceneView's cylinder node (no registry here serves SceneView): keeps its size.
package io.github.sceneview.node

import com.google.android.filament.Engine
import com.google.android.filament.MaterialInstance

class CylinderNode(engine: Engine, val radius: Float, val height: Float, materialInstance: MaterialInstance) :
  GeometryNode(engine, materialInstance)
