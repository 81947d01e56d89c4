package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ClosedChannelException
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.nio.file.Path

/** Endpoints on Unix-domain sockets: the key is the socket file's path, in a folder only the user can enter. */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String = Files.createTempDirectory("ssh-agent-forwarding").resolve("agent.sock").toString()

  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)
}

private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
  private val path = Path.of(key)

  @Volatile
  private var channel: ServerSocketChannel? = null

  /** Java tells no peer process of a Unix-domain socket. */
  override val requesterProcessInfo: SshRequesterProcessInfo get() = unknownRequester

  override fun open() {
    path.parent?.let { Files.createDirectories(it) }
    channel = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(path))
  }

  override fun isOpen(): Boolean = channel?.isOpen == true

  override fun accept(): SshAgentIpc.Streams {
    val client = (channel ?: throw ClosedChannelException()).accept()
    return SshAgentIpc.Streams(Channels.newInputStream(client), Channels.newOutputStream(client)) { client.close() }
  }

  override fun close() {
    channel?.close()
  }

  override fun cleanup() {
    Files.deleteIfExists(path)
  }
}
