package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.util.SystemInfoRt
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/** Finds the folder of the `ssh-agent` and `ssh-add` binaries (on Windows the msys ones that come with Git). */
object MsysSshAgentBinariesLocator {
  val msysSshAgentDirectory: Path
    get() {
      val agent = if (SystemInfoRt.isWindows) "ssh-agent.exe" else "ssh-agent"
      val onPath = System.getenv("PATH").orEmpty().split(File.pathSeparator).filter { it.isNotEmpty() }.map { Path.of(it) }
        .firstOrNull { Files.isExecutable(it.resolve(agent)) }
      return onPath ?: if (SystemInfoRt.isWindows) Path.of(System.getenv("ProgramFiles") ?: "C:\\Program Files", "Git", "usr", "bin")
      else Path.of("/usr/bin")
    }
}
