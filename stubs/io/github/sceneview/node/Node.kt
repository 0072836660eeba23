// Plain stand-in for SceneView's scene node (no registry here serves SceneView): nothing is drawn;
// a node keeps what is set on it.
package io.github.sceneview.node

import dev.romainguy.kotlin.math.Float3
import dev.romainguy.kotlin.math.Quaternion

open class Node {
  var parent: Node? = null
    set(value) {
      if (field === value) return
      val old = field
      field = value
      old?.removeChildNode(this)
      value?.addChildNode(this)
    }

  var childNodes: Set<Node> = emptySet()
    private set

  var isVisible = true
  open var worldPosition = Float3()
  open var worldQuaternion = Quaternion()

  fun addChildNode(node: Node) {
    childNodes = childNodes + node
    node.parent = this
  }

  fun removeChildNode(node: Node) {
    childNodes = childNodes - node
    if (node.parent === this) node.parent = null
  }

  open fun destroy() {
    parent = null
    childNodes.forEach { it.destroy() }
  }
}
