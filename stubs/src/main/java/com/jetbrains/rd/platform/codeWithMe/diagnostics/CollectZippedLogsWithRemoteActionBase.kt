// Stand-in for the host's action base that collects logs, with a client's, into a zip.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import com.intellij.util.io.Compressor
import java.io.File

abstract class CollectZippedLogsWithRemoteActionBase : AnAction() {
  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File?

  abstract fun canCollectRemoteLogs(project: Project?): Boolean

  override fun actionPerformed(e: AnActionEvent) {}

  /** Zips this side's log directory. */
  @Suppress("UNUSED_PARAMETER")
  protected fun collectLogsFromClient(project: Project?, collectClientLogs: Boolean): File {
    val zip = File.createTempFile("logs", ".zip")
    Compressor.Zip(zip).use { out ->
      File(PathManager.getLogPath()).walkTopDown().filter { it.isFile }.forEach { out.addFile(it.name, it.readBytes()) }
    }
    return zip
  }
}
