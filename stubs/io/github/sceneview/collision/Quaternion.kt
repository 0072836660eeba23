// Replacement for SceneView's collision quaternion (no registry here serves SceneView): real math,
// only the members the app uses.
package io.github.sceneview.collision

import kotlin.math.sqrt

class Quaternion(@JvmField var x: Float, @JvmField var y: Float, @JvmField var z: Float, @JvmField var w: Float) {

  companion object {
    /**
     * The rotation that turns the local +Z axis toward [forward] and keeps the local +Y axis as
     * close to [up] as it can: the rotation matrix with the columns right, up and forward, as a
     * quaternion.
     */
    @JvmStatic fun lookRotation(forward: Vector3, up: Vector3): Quaternion {
      val f = forward.normalized()
      val r = Vector3.cross(up, f).normalized()
      val u = Vector3.cross(f, r)
      val trace = r.x + u.y + f.z
      return when {
        trace > 0.0f -> {
          val s = sqrt(trace + 1.0f) * 2.0f
          Quaternion((u.z - f.y) / s, (f.x - r.z) / s, (r.y - u.x) / s, 0.25f * s)
        }
        r.x > u.y && r.x > f.z -> {
          val s = sqrt(1.0f + r.x - u.y - f.z) * 2.0f
          Quaternion(0.25f * s, (u.x + r.y) / s, (f.x + r.z) / s, (u.z - f.y) / s)
        }
        u.y > f.z -> {
          val s = sqrt(1.0f + u.y - r.x - f.z) * 2.0f
          Quaternion((u.x + r.y) / s, 0.25f * s, (f.y + u.z) / s, (f.x - r.z) / s)
        }
        else -> {
          val s = sqrt(1.0f + f.z - r.x - u.y) * 2.0f
          Quaternion((f.x + r.z) / s, (f.y + u.z) / s, 0.25f * s, (r.y - u.x) / s)
        }
      }
    }
  }
}
