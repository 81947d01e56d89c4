package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * A value of the connection configuration widget that can be brought back to its default.
 *
 * @param T what a change of the value delivers to its subscribers
 */
interface ConnectionConfigProperty<T> {
  val isDefault: Boolean

  fun reset()

  fun subscribeOnChange(lifetime: Lifetime, handler: (T) -> Unit)
}
