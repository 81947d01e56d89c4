package com.intellij.platform.split.connection.M

/**
 * The kind of connection a join link makes, for usage statistics.
 */
object J {
  fun Y(link: d.Link): String = if (link.unattended) "unattended" else "direct"
}
