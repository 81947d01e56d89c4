package com.intellij.platform.split.connection.Y.M.I

import com.intellij.platform.split.connection.M.d
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.ConnectException

/**
 * Builds a client's transport connection to the host a join link names ([Y] with the link), then opens it for a
 * lifetime ([Y] with the lifetime). No client transport is served here, so opening one fails.
 */
class m(private val lifetime: Lifetime) {
  private var link: d.Link? = null

  fun Y(link: d.Link) {
    this.link = link
  }

  suspend fun Y(lifetime: Lifetime): N = throw ConnectException("No transport to " + link?.remDevLink)
}
