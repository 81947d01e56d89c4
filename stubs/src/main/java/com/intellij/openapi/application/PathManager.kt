// Stand-in for the IDE host's path manager: directories come from system properties, as the host's do.
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  @JvmStatic
  fun getHomePath(): String = System.getProperty("idea.home.path", System.getProperty("user.dir"))

  @JvmStatic
  fun getConfigDir(): Path =
    Path.of(System.getProperty("idea.config.path", System.getProperty("user.home") + "/.config/remotedev-host"))

  @JvmStatic
  fun getLogPath(): String = System.getProperty("idea.log.path", System.getProperty("java.io.tmpdir") + "/remotedev-host/log")

  @JvmStatic
  fun getOriginalConfigDir(): Path = getConfigDir()

  @JvmStatic
  fun getLogDir(): Path = Path.of(getLogPath())
}
