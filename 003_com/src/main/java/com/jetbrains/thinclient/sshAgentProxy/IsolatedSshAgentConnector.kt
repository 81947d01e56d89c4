package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.util.SystemInfoRt
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.channels.SocketChannel

/**
 * A connector to an ssh-agent of its own, started on first use, that holds only the keys added to it: forwarded
 * requests then see just the key the user chose.
 */
class IsolatedSshAgentConnector private constructor(
  private val askPass: AskPassSupport,
  private val binariesDirectory: () -> File,
) : Connector {
  /** How `ssh-add` asks for a key's passphrase: the environment it runs with. */
  class AskPassSupport(val environment: Map<String, String>)

  private var agent: Process? = null
  private var socket: Path? = null

  override fun getName(): String = "isolated-ssh-agent"

  override fun isAvailable(): Boolean = true

  /** Sends the request in [buffer] to the agent and leaves its answer there. */
  override fun query(buffer: Buffer) {
    try {
      SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
        channel.connect(UnixDomainSocketAddress.of(agentSocket()))
        channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
        val length = readFully(channel, 4).int
        val answer = readFully(channel, length)
        buffer.reset()
        buffer.checkFreeSize(length)
        buffer.putByte(answer.array())
        buffer.rewind()
      }
    }
    catch (e: IOException) {
      throw AgentProxyException(e.toString())
    }
  }

  /** Removes every key from the agent. */
  fun clearKeys() = runTool("ssh-add", "-D")

  /** Adds the private key in [file] to the agent. */
  fun addSshKey(file: File) = runTool("ssh-add", file.path)

  private fun readFully(channel: SocketChannel, size: Int): ByteBuffer {
    val bytes = ByteBuffer.allocate(size)
    while (bytes.hasRemaining()) {
      if (channel.read(bytes) < 0) throw IOException("The ssh-agent closed the connection")
    }
    return bytes.flip()
  }

  private fun tool(name: String): String {
    val file = File(binariesDirectory(), if (SystemInfoRt.isWindows) "$name.exe" else name)
    return if (file.canExecute()) file.path else name
  }

  @Synchronized
  private fun agentSocket(): Path {
    socket?.let { if (agent?.isAlive == true) return it }
    val path = Files.createTempDirectory("ssh-agent").resolve("agent.sock")
    val process = ProcessBuilder(tool("ssh-agent"), "-D", "-a", path.toString()).redirectErrorStream(true).start()
    Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    while (!Files.exists(path)) {
      if (!process.isAlive) throw IOException("ssh-agent exited with ${process.exitValue()}")
      Thread.sleep(20)
    }
    agent = process
    socket = path
    return path
  }

  private fun runTool(name: String, vararg args: String) {
    val builder = ProcessBuilder(tool(name), *args).redirectErrorStream(true)
    builder.environment().putAll(askPass.environment)
    builder.environment()["SSH_AUTH_SOCK"] = agentSocket().toString()
    val process = builder.start()
    process.outputStream.close()
    val output = process.inputStream.bufferedReader().readText()
    val exitCode = process.waitFor()
    if (exitCode != 0) throw IOException("$name failed ($exitCode): $output".trim())
  }

  companion object {
    /** `ssh-add` without a terminal: with no prompt program to run, only keys without a passphrase can be added. */
    fun createIdeaAskPassSupport(): AskPassSupport = AskPassSupport(mapOf("SSH_ASKPASS_REQUIRE" to "never"))

    fun createConnector(askPass: AskPassSupport, binariesDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPass, binariesDirectory)
  }
}
