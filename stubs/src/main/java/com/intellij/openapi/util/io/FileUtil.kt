// Stand-in for the IDE host's file utilities, on java.io and java.nio.
package com.intellij.openapi.util.io

import java.io.File

object FileUtil {
  @JvmStatic
  fun createTempFile(prefix: String, suffix: String?, deleteOnExit: Boolean): File =
    File.createTempFile(prefix, suffix).also { if (deleteOnExit) it.deleteOnExit() }

  /** Replaces the characters a file name may not hold. */
  @JvmStatic
  fun sanitizeFileName(name: String): String = name.replace(Regex("[^\\w.\\-]"), "_")
}
