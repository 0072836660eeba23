// Plain stand-in for SceneView's ARCore holder (no registry here serves SceneView): the session is
// the device's and is handed to ARSceneView.
package io.github.sceneview.ar.arcore

class ARCore {
  fun destroy() {}
}
