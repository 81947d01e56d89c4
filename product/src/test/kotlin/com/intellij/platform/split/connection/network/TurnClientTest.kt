package com.intellij.platform.split.connection.network

import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.network.turn.TurnError
import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.NonceAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.message.Response
import org.ice4j.security.LongTermCredential
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class TurnClientTest {
  private val lifetime = LifetimeDefinition()
  private val loopback = InetAddress.getLoopbackAddress()
  private val relayed = TransportAddress(loopback, 50_000, Transport.UDP)
  private val peer = TransportAddress(loopback, 40_000, Transport.UDP)
  private val channel = '\u4000'

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
  }

  @Test
  fun `allocates after the unauthorized answer and binds a channel`() {
    val server = FakeTurnServer { request, seen ->
      when {
        request.messageType == Message.ALLOCATE_REQUEST && request.getAttribute(Attribute.NONCE) == null ->
          MessageFactory.createAllocationErrorResponse(401.toChar()).withRealmAndNonce("n1")
        request.messageType == Message.ALLOCATE_REQUEST ->
          MessageFactory.createAllocationResponse(request, seen, relayed, 600)
        else -> MessageFactory.createChannelBindResponse()
      }
    }
    val client = client(server)

    runBlocking {
      client.allocate()
      client.channelBind(channel, peer)
    }

    val allocation = client.getActiveAllocationOrNull()!!
    assertEquals(relayed, allocation.relayedAddress)
    assertFalse(allocation.isRefreshRequired)
    val (_, authorized, bind) = server.requests
    assertArrayEquals("n1".toByteArray(), (authorized.getAttribute(Attribute.NONCE) as NonceAttribute).nonce)
    assertTrue(authorized.getAttribute(Attribute.MESSAGE_INTEGRITY) != null)
    assertArrayEquals("n1".toByteArray(), (bind.getAttribute(Attribute.NONCE) as NonceAttribute).nonce)
    val info = client.socket.peersByChannel.getValue(channel)
    assertEquals(ChannelState.ACTIVE, info.state.value)
    assertEquals(peer, info.peerAddress)
    assertFalse(info.isRefreshRequired)
  }

  @Test
  fun `a stale nonce is replaced once, a refusal or silence fails the request`() {
    var answer = "stale"
    val server = FakeTurnServer { request, _ ->
      when {
        answer == "stale" && request.getAttribute(Attribute.NONCE) == null ->
          MessageFactory.createChannelBindErrorResponse(438.toChar()).withRealmAndNonce("n2")
        answer == "stale" -> MessageFactory.createChannelBindResponse()
        answer == "refuse" -> MessageFactory.createChannelBindErrorResponse(403.toChar())
        else -> null
      }
    }
    val client = client(server)

    runBlocking { client.channelBind(channel, peer) }
    assertEquals(ChannelState.ACTIVE, client.socket.peersByChannel.getValue(channel).state.value)
    assertEquals(2, server.requests.size)

    answer = "refuse"
    val refused = assertThrows(TurnError::class.java) { runBlocking { client.channelBind('\u4001', peer) } }
    assertTrue(refused.message!!.contains("403"), refused.message)

    answer = "silent"
    assertThrows(TurnError::class.java) { runBlocking { client.channelBind('\u4002', peer) } }
    assertNull(client.socket.peersByChannel['\u4001'])
    assertNull(client.socket.peersByChannel['\u4002'])
  }

  private fun client(server: FakeTurnServer): TurnClient {
    val socket = DatagramSocketWrapper(lifetime, DatagramSocket(0, loopback))
    val serverAddress = TransportAddress(loopback, server.port, Transport.UDP)
    return TurnClient(lifetime, socket, serverAddress, LongTermCredential("user", "secret"), Duration.ofMillis(300))
  }

  private fun Response.withRealmAndNonce(nonce: String): Response = apply {
    putAttribute(AttributeFactory.createRealmAttribute("test".toByteArray()))
    putAttribute(AttributeFactory.createNonceAttribute(nonce.toByteArray()))
  }

  /** A TURN server on the loopback address answering each request with [answer] (no answer for null). */
  private inner class FakeTurnServer(private val answer: (Request, TransportAddress) -> Response?) {
    private val socket = DatagramSocket(0, loopback)
    private val stunStack = StunStack()
    val port: Int get() = socket.localPort
    val requests = CopyOnWriteArrayList<Message>()

    init {
      lifetime.onTermination { socket.close() }
      thread(isDaemon = true) {
        val buffer = ByteArray(2048)
        while (!socket.isClosed) {
          val packet = DatagramPacket(buffer, buffer.size)
          try {
            socket.receive(packet)
          }
          catch (e: java.io.IOException) {
            return@thread
          }
          val request = Message.decode(packet.data, 0, packet.length) as Request
          requests.add(request)
          val from = TransportAddress(packet.address, packet.port, Transport.UDP)
          val response = answer(request, from) ?: continue
          response.transactionID = request.transactionID
          val bytes = response.encode(stunStack)
          socket.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
        }
      }
    }
  }
}
