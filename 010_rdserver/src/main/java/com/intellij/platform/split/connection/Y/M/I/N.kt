package com.intellij.platform.split.connection.Y.M.I

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.Y.l
import com.intellij.openapi.rd.IPropertyViewWithFlow

/**
 * An established transport connection: [Y] is the kind of transport it runs on, [value] its current state, and [U]
 * terminates it.
 */
interface N : IPropertyViewWithFlow<l> {
  val name: String

  override val value: l

  fun Y(): TransportType

  fun U()
}
