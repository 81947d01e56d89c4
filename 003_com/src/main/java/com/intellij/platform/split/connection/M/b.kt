package com.intellij.platform.split.connection.M

/**
 * The identifiers of a host's certificate extensions.
 */
object b {
  fun Y(): b = this
}
