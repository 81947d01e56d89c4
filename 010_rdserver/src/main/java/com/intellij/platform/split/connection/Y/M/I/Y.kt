package com.intellij.platform.split.connection.Y.M.I

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/**
 * Opens a split connection that lives as long as the given lifetime definition.
 */
interface Y {
  suspend fun Y(definition: LifetimeDefinition): N
}
