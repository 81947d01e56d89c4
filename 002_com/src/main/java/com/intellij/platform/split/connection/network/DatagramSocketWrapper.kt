package com.intellij.platform.split.connection.network

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * [IDatagramSocketWrapper] over a [DatagramSocket]: a daemon thread receives datagrams and hands each one to the
 * handlers of its source address, or to the remaining-packets handlers when that address has none.
 * The socket is closed when [lifetime] ends.
 */
class DatagramSocketWrapper(private val lifetime: Lifetime, private val socket: DatagramSocket) : IDatagramSocketWrapper {
  private val addressHandlers = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()
  private val remainingHandlers = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  /** TURN channels bound on this socket, by channel number. */
  val peersByChannel: MutableMap<Char, ChannelInfo> = ConcurrentHashMap()

  override val localAddress: InetSocketAddress?
    get() = socket.localSocketAddress as? InetSocketAddress

  private val receiver = thread(isDaemon = true, name = "Datagram receiver $localAddress") { receiveLoop() }

  init {
    lifetime.onTermination {
      socket.close()
      ThreadUtil.gracefullyJoinThread(receiver)
    }
  }

  override fun send(data: ByteArray, address: InetSocketAddress) {
    socket.send(DatagramPacket(data, data.size, address))
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    val handlers = addressHandlers.computeIfAbsent(address) { CopyOnWriteArrayList() }
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    remainingHandlers.add(handler)
    lifetime.onTermination { remainingHandlers.remove(handler) }
  }

  private fun receiveLoop() {
    val buffer = ByteArray(MAX_DATAGRAM_SIZE)
    while (lifetime.isAlive) {
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        socket.receive(packet)
      }
      catch (e: SocketException) {
        if (lifetime.isAlive) logger.warn("Receiving on $localAddress failed: ${e.message}", e)
        return
      }
      val from = packet.socketAddress as InetSocketAddress
      val data = packet.data.copyOfRange(packet.offset, packet.offset + packet.length)
      val handlers = addressHandlers[from]
      try {
        if (!handlers.isNullOrEmpty()) {
          handlers.forEach { it(data) }
        }
        else {
          remainingHandlers.forEach { it(from, data) }
        }
      }
      catch (t: Throwable) {
        logger.error("Handling a datagram from $from failed: ${t.message}", t)
      }
    }
  }

  private companion object {
    private const val MAX_DATAGRAM_SIZE = 65_535
    private val logger = logger<DatagramSocketWrapper>()
  }
}
