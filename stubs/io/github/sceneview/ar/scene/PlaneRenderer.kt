// Plain stand-in for SceneView's plane renderer (no registry here serves SceneView): nothing is drawn.
package io.github.sceneview.ar.scene

class PlaneRenderer {
  var isEnabled = true
  var isVisible = true
  var planeRendererMode = PlaneRendererMode.RENDER_ALL

  enum class PlaneRendererMode {
    RENDER_ALL
  }
}
