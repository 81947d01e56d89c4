package com.intellij.platform.split.connection.Y

/**
 * The state of a transport connection that the client itself closed; [Y] is why.
 */
class d(private val cause: Throwable) : l() {
  fun Y(): Throwable = cause
}
