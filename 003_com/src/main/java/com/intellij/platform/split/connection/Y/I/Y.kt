package com.intellij.platform.split.connection.Y.I

/**
 * Opens sessions on wires.
 */
object Y {
  fun U(session: X): X = session
}
