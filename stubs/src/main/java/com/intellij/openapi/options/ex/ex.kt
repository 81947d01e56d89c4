// Stand-in for the IDE host's configurable hierarchy and weights.
package com.intellij.openapi.options.ex

import com.intellij.openapi.options.Configurable

interface Weighted {
  fun getWeight(): Int
}

interface HierarchicalConfigurable : Configurable {
  fun getParentId(): String?

  fun addChild(configurable: Configurable?): HierarchicalConfigurable
}
