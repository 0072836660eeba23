// Plain stand-in for SceneView's model loader (no registry here serves SceneView): there is no
// renderer to load a model into, so it hands back an empty model instance.
package io.github.sceneview.loaders

import com.google.android.filament.gltfio.FilamentInstance

class ModelLoader {
  fun loadModelInstance(fileLocation: String): FilamentInstance? = FilamentInstance()
}
