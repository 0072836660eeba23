// Plain stand-in for SceneView's model node (no registry here serves SceneView): nothing is drawn.
package io.github.sceneview.node

import com.google.android.filament.gltfio.FilamentInstance

class ModelNode(val modelInstance: FilamentInstance, val scaleToUnits: Float? = null) : Node() {
  var isEditable = false
}
