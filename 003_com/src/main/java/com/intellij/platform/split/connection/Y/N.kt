package com.intellij.platform.split.connection.Y

/**
 * A client's split connection: [Y] is the transport connection it currently runs on.
 */
interface N {
  fun Y(): com.intellij.platform.split.connection.Y.M.I.N
}
