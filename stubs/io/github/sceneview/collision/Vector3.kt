// Replacement for SceneView's collision vector (no registry here serves SceneView): real math, only
// the members the app uses.
package io.github.sceneview.collision

import kotlin.math.sqrt

class Vector3(@JvmField var x: Float = 0.0f, @JvmField var y: Float = 0.0f, @JvmField var z: Float = 0.0f) {

  fun scaled(factor: Float): Vector3 = Vector3(x * factor, y * factor, z * factor)

  /** The same direction at length 1; the zero vector stays zero. */
  fun normalized(): Vector3 {
    val length = sqrt(x * x + y * y + z * z)
    return if (length == 0.0f) Vector3() else scaled(1.0f / length)
  }

  companion object {
    @JvmStatic fun add(a: Vector3, b: Vector3): Vector3 = Vector3(a.x + b.x, a.y + b.y, a.z + b.z)

    @JvmStatic fun subtract(a: Vector3, b: Vector3): Vector3 = Vector3(a.x - b.x, a.y - b.y, a.z - b.z)

    @JvmStatic fun cross(a: Vector3, b: Vector3): Vector3 =
      Vector3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x)

    @JvmStatic fun up(): Vector3 = Vector3(0.0f, 1.0f, 0.0f)
  }
}
