package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/** Makes the local endpoints through which ssh clients on the host reach the forwarded agent; a key names one. */
interface SshAgentIpcFactory {
  fun exists(key: String): Boolean

  fun generateKey(): String

  fun create(key: String): SshAgentIpc
}

/** A local endpoint that accepts ssh clients' connections to the forwarded agent, one at a time. */
interface SshAgentIpc {
  val key: String

  /** The process on the other end of the connection accepted last. */
  val requesterProcessInfo: SshRequesterProcessInfo

  @Throws(IOException::class)
  fun open()

  fun isOpen(): Boolean

  /** Waits for the next client; a closed endpoint throws a `ClosedChannelException`. */
  @Throws(IOException::class)
  fun accept(): Streams

  @Throws(IOException::class)
  fun close()

  /** Removes what [open] left behind (a socket file). */
  fun cleanup()

  /** The two directions of an accepted connection; closing it closes the connection. */
  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val onClose: () -> Unit) : Closeable {
    override fun close() = onClose()
  }
}

/** A requester the endpoint cannot tell. */
internal val unknownRequester = SshRequesterProcessInfo(-1, "", "", null)
