package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import java.nio.file.Path
import kotlin.io.path.isDirectory

/** Checks that the host runs from an existing installation directory. */
object CustomInstallPathHelper {
  fun checkPath() {
    val home = Path.of(PathManager.getHomePath())
    if (!home.isDirectory()) {
      logger<CustomInstallPathHelper>().warn("Installation directory $home does not exist")
    }
  }
}
