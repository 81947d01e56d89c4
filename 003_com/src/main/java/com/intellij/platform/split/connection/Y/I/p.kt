package com.intellij.platform.split.connection.Y.I

/**
 * A peer connection: [Y] gives its remote end, and the remote end's [Y] the remote user.
 */
interface p {
  fun Y(): p?
}
