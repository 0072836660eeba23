// Replacement for SceneView's vector conversions (no registry here serves SceneView).
package io.github.sceneview.math

import dev.romainguy.kotlin.math.Float3
import io.github.sceneview.collision.Vector3

fun Float3.toVector3(): Vector3 = Vector3(x, y, z)

fun Vector3.toFloat3(): Float3 = Float3(x, y, z)
