// Stand-in for the IDE host's operating-system flags, read from `os.name`.
package com.intellij.openapi.util

object SystemInfoRt {
  private val osName = System.getProperty("os.name").lowercase()

  @JvmField
  val isWindows: Boolean = osName.startsWith("windows")

  @JvmField
  val isUnix: Boolean = !isWindows

  @JvmField
  val isMac: Boolean = osName.startsWith("mac")
}
