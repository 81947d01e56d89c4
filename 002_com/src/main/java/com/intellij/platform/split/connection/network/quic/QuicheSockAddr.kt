package com.intellij.platform.split.connection.network.quic

import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import java.net.Inet4Address
import java.net.InetSocketAddress

/** A socket address written as a native `sockaddr_in`/`sockaddr_in6` for quiche. */
class QuicheSockAddr(val quicheSockAddr: Memory) {
  val nativeSize: NativeSize get() = NativeSize(quicheSockAddr.size())

  fun size(): Int = quicheSockAddr.size().toInt()
}

val InetSocketAddress.quicheSockAddr: QuicheSockAddr
  get() {
    val ip = address.address
    val ipv4 = address is Inet4Address
    // sockaddr_in: family, port, 4-byte address, 8 zero bytes; sockaddr_in6: family, port, flow info, 16-byte address, scope id
    val memory = Memory(if (ipv4) 16L else 28L)
    memory.clear()
    memory.setShort(0, (if (ipv4) AF_INET else AF_INET6).toShort())
    memory.setByte(2, (port ushr 8).toByte())
    memory.setByte(3, port.toByte())
    memory.write(if (ipv4) 4L else 8L, ip, 0, ip.size)
    return QuicheSockAddr(memory)
  }

private const val AF_INET = 2
private const val AF_INET6 = 10
