// Plain stand-in for SceneView's material loader (no registry here serves SceneView).
package io.github.sceneview.loaders

import com.google.android.filament.MaterialInstance

class MaterialLoader {
  fun createColorInstance(color: Int): MaterialInstance = MaterialInstance()
}
