package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinDef
import com.sun.jna.platform.win32.WinError
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.ptr.IntByReference
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.ClosedChannelException
import java.util.UUID

/** Endpoints on Windows named pipes: the key is the pipe's name (`\\.\pipe\...`). */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = File(key).exists()

  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-forwarding-" + UUID.randomUUID()

  override fun create(key: String): SshAgentIpc = WindowsNamedPipeAgentIpc(key)
}

private class WindowsNamedPipeAgentIpc(override val key: String) : SshAgentIpc {
  private val kernel32 = Kernel32.INSTANCE

  @Volatile
  private var open = false

  @Volatile
  private var requester: SshRequesterProcessInfo = unknownRequester

  override val requesterProcessInfo: SshRequesterProcessInfo get() = requester

  override fun open() {
    open = true
  }

  override fun isOpen(): Boolean = open

  /** Makes a pipe instance and waits until a client connects to it. */
  override fun accept(): SshAgentIpc.Streams {
    if (!open) throw ClosedChannelException()
    val pipe = kernel32.CreateNamedPipe(key, WinBase.PIPE_ACCESS_DUPLEX,
                                        WinBase.PIPE_TYPE_BYTE or WinBase.PIPE_READMODE_BYTE or WinBase.PIPE_WAIT,
                                        WinBase.PIPE_UNLIMITED_INSTANCES, 65536, 65536, 0, null)
    if (pipe == WinBase.INVALID_HANDLE_VALUE) throw IOException("Cannot create the pipe $key: ${kernel32.GetLastError()}")
    if (!kernel32.ConnectNamedPipe(pipe, null) && kernel32.GetLastError() != WinError.ERROR_PIPE_CONNECTED) {
      kernel32.CloseHandle(pipe)
      throw IOException("Cannot connect the pipe $key: ${kernel32.GetLastError()}")
    }
    if (!open) {
      kernel32.CloseHandle(pipe)
      throw ClosedChannelException()
    }
    requester = WinDef.ULONGByReference().let { pid ->
      if (kernel32.GetNamedPipeClientProcessId(pipe, pid)) processInfo(pid.value.toLong()) else unknownRequester
    }
    return SshAgentIpc.Streams(PipeInputStream(pipe), PipeOutputStream(pipe)) {
      kernel32.DisconnectNamedPipe(pipe)
      kernel32.CloseHandle(pipe)
    }
  }

  /** Stops accepting: a client connected for the purpose wakes the waiting [accept]. */
  override fun close() {
    if (!open) return
    open = false
    val wake = kernel32.CreateFile(key, WinNT.GENERIC_READ, 0, null, WinNT.OPEN_EXISTING, 0, null)
    if (wake != WinBase.INVALID_HANDLE_VALUE) kernel32.CloseHandle(wake)
  }

  override fun cleanup() {}

  private fun processInfo(pid: Long): SshRequesterProcessInfo {
    val info = ProcessHandle.of(pid).map { it.info() }
    return SshRequesterProcessInfo(pid, info.flatMap { it.command() }.orElse(""), info.flatMap { it.commandLine() }.orElse(""), null)
  }

  private inner class PipeInputStream(private val pipe: WinNT.HANDLE) : InputStream() {
    override fun read(): Int {
      val one = ByteArray(1)
      return if (read(one, 0, 1) < 0) -1 else one[0].toInt() and 0xff
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
      if (len == 0) return 0
      val chunk = ByteArray(len)
      val read = IntByReference()
      if (!kernel32.ReadFile(pipe, chunk, len, read, null) || read.value == 0) return -1
      System.arraycopy(chunk, 0, b, off, read.value)
      return read.value
    }
  }

  private inner class PipeOutputStream(private val pipe: WinNT.HANDLE) : OutputStream() {
    override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)

    override fun write(b: ByteArray, off: Int, len: Int) {
      val written = IntByReference()
      if (!kernel32.WriteFile(pipe, b.copyOfRange(off, off + len), len, written, null)) throw IOException("Cannot write to the pipe $key")
    }

    override fun flush() {
      kernel32.FlushFileBuffers(pipe)
    }
  }
}
