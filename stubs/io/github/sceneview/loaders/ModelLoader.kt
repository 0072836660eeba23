// Plain stand-in for SceneView's model loader (no registry here serves SceneView): it finds the
// model file in the app's assets, but with no renderer to load it into, the instance is empty.
package io.github.sceneview.loaders

import android.content.Context
import com.google.android.filament.gltfio.FilamentInstance

class ModelLoader(private val context: Context) {
  /** Null when the app has no such model file. */
  fun loadModelInstance(fileLocation: String): FilamentInstance? =
    runCatching { context.assets.open(fileLocation).close() }.map { FilamentInstance() }.getOrNull()
}
