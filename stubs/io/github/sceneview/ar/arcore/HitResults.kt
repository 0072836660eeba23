// Replacement for SceneView's hit result check (no registry here serves SceneView).
package io.github.sceneview.ar.arcore

import com.google.ar.core.DepthPoint
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.core.Point

/**
 * Whether the hit may be used: a depth point or a point only where allowed, and a plane only when
 * the hit lies inside its polygon (when [planePoseInPolygon]).
 */
fun HitResult.isValid(depthPoint: Boolean = true, point: Boolean = true, planePoseInPolygon: Boolean = true): Boolean =
  when (val trackable = trackable) {
    is DepthPoint -> depthPoint
    is Point -> point
    is Plane -> !planePoseInPolygon || trackable.isPoseInPolygon(hitPose)
    else -> true
  }
