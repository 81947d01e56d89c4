package com.intellij.platform.split.connection.Y.M.I

/**
 * An established split connection: [Y] gives the connection its wire transport runs on while it has one, [U]
 * terminates it.
 */
interface N {
  fun Y(): N?

  fun U()
}
