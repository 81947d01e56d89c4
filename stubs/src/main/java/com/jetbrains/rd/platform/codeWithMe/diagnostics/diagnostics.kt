// Stand-in for the host's diagnostics layer: file transmission between host and client (a client-session service),
// its failure, and removal of temporary directories.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.nio.file.Path
import java.util.concurrent.CompletableFuture

class LogTransmissionException(message: String?) : Exception(message)

interface FileTransmissionService {
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<*>

  suspend fun receiveFile(request: FileTransmissionRequest, senderId: String): File
}

fun Path.deleteTempDirectory() {
  toFile().deleteRecursively()
}
