package com.intellij.platform.split.connection.M.Y.d

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The connection timeout setting: [M] is its value.
 */
class D private constructor(private val timeout: Duration) {
  fun M(): Duration = timeout

  companion object {
    private val connectTimeout = D(30.seconds)

    @JvmStatic
    fun U(): D = connectTimeout
  }
}
