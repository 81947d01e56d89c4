/*
 * Exposes connect, read and write timeouts as values of type l, each with a setter that takes a
 * Long duration.
 */
package com.jetbrains.rdserver.timeouts

import com.intellij.platform.split.connection.M.Y.D
import com.intellij.platform.split.connection.M.Y.l

interface Timeouts : D {
  val connectTimeout: l

  val readTimeout: l

  val writeTimeout: l

  fun setReadTimeout(duration: Long)

  fun setWriteTimeout(duration: Long)

  fun setConnectTimeout(duration: Long)
}
