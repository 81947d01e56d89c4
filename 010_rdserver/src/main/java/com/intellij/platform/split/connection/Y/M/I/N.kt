package com.intellij.platform.split.connection.Y.M.I

import com.intellij.platform.split.connection.TransportType

/**
 * An established transport connection: [Y] is the kind of transport it runs on, [value] its current state, and [U]
 * terminates it.
 */
interface N {
  val value: Any?

  fun Y(): TransportType

  fun U()
}
