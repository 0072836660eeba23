// Replacement for SceneView's anchor extension (no registry here serves SceneView).
package io.github.sceneview.ar.scene

import com.google.ar.core.Anchor

/** ARCore stops tracking the anchor. */
fun Anchor.destroy() = detach()
