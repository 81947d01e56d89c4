// Stand-in for the IDE host's registry: a flag reads its default (false), or a system property of the same name.
package com.intellij.openapi.util.registry

object Registry {
  @JvmStatic
  fun `is`(key: String): Boolean = java.lang.Boolean.getBoolean(key)
}
