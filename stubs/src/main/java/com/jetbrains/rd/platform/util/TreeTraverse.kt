// Stand-in for the host's tree walks: depth first, below a root component.
package com.jetbrains.rd.platform.util

import java.awt.Container

object TreeTraverse {
  /** The nodes below [root] (not [root] itself), each before its children. */
  fun descendantsDfs(root: Container, children: (Container) -> Sequence<Container>): Sequence<Container> = sequence {
    children(root).forEach {
      yield(it)
      yieldAll(descendantsDfs(it, children))
    }
  }
}
