/*
 * Runs a QUIC client connection to one peer over a shared datagram socket and exposes it as
 * blocking byte-array queues. The constructor sets up socket callbacks that queue datagrams from
 * the peer and post wakeup tokens. It then creates the quiche connection and starts one daemon
 * thread that owns it. That thread repeats one pass: wait for a token or the quiche timer, feed
 * queued datagrams to quiche, update the connection state, copy readable stream data into the
 * received queue, write pending chunks onto stream 4, and send every outgoing packet to the peer.
 * Lifetime termination joins the thread and then marks the state closed.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.quic.QuicheCommon.assertQuicheError
import com.intellij.platform.split.connection.network.quic.QuicheCommon.isQuicheErrDone
import com.intellij.platform.split.connection.network.quic.QuicheCommon.toBoolean
import com.intellij.platform.split.connection.network.quic.QuicheCommon.toByte
import com.intellij.platform.split.connection.network.quic.QuicheCommon.toNativeSize
import com.intellij.platform.split.connection.property.ClosedState
import com.intellij.platform.split.connection.property.ConnectedState
import com.intellij.platform.split.connection.property.DisconnectedState
import com.intellij.platform.split.connection.property.ErrorState
import com.intellij.platform.split.connection.property.SyncProperty
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * Each instance owns one connection. Callers read from getReceivedQueue, append to getToSendQueue
 * and post to getWakeupQueue, so the loop sees new work before its timer expires.
 */
class QuicClientStreamTransport(
  private val lifetime: Lifetime,
  private val localSocket: IDatagramSocketWrapper,
  private val peer: InetSocketAddress,
  private val hostName: String,
  private val idleTimeout: Duration,
) : QuicStreamTransport() {

  /**
   * A decoded prefix followed by the peer address, used as the start of every log line.
   */
  private val name = "${decode(-288485070 - 32047, -288485070 + -(-30763).toChar().code, 139410631955076L.toInt())}$peer"

  override fun getName(): String = name

  private val connection: PointerByReference
  /**
   * Changed by the QUIC thread and by the termination handler; the init block logs each change
   * with its previous value.
   */
  private val myConnectionState = SyncProperty()

  /**
   * Filled on the socket callback thread and drained only by the QUIC thread. The first element is
   * always peer, because only the specific-address callback adds to this queue.
   */
  private val socketReceivedDatagrams: LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>> = LinkedBlockingQueue()
  /**
   * Each element is the output of one quiche_conn_stream_recv call, at most 64 KiB, in the order
   * it was read.
   */
  private val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  /**
   * The QUIC thread takes chunks from the head. Retried or partly sent chunks go back at the head,
   * so bytes reach the stream in the order they were queued.
   */
  private val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  override fun getReceivedQueue(): BlockingDeque<ByteArray> = receivedQueue

  override fun getToSendQueue(): BlockingDeque<ByteArray> = toSendQueue

  override fun getWakeupQueue(): BlockingDeque<Boolean> = wakeupQueue


  override fun getConnected(): SyncProperty = myConnectionState

  /**
   * Holds tokens only. The loop takes one token per pass, so a token posted while the thread is
   * busy still cuts the next wait short. It is declared before the init block, so it already
   * exists when the callbacks use it.
   */
  private val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque()

  /**
   * Native addresses are built once. The !! throws at construction if the socket has no local
   * address. Both addresses are reused for connect and as the from/to of every recv_info.
   */
  private val localSockAddress = localSocket.localAddress!!.quicheSockAddr
  private val peerSockAddr = peer.quicheSockAddr

  init {
    val seed = 139410631955076L.toInt()
    myConnectionState.adviseWithPrev(lifetime) { previous, current ->
      logger.info(describeStateChange(previous.asNullable, current))
    }
    // Runs on the socket's delivery thread. It queues each datagram from peer and posts a token,
    // so the loop feeds it to quiche without waiting for its timer.
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) {
      if (logger.isTraceEnabled) {
        logger.trace("$name${decode(-844877220 + -(-1803).toChar().code, 845008290 - (-1519).toChar().code, 50466710667219L.toInt())}${peer.printToString()}${decode(-844877220 + -(-1802).toChar().code, 844877220 + (-11284).toChar().code, 50466710667219L.toInt())}${it.size}")
      }
      socketReceivedDatagrams.add(peer to it)
      wakeupQueue.add(true)
    }
    // Datagrams from any other address are only traced and otherwise dropped.
    localSocket.adviseOnRemainingPackets(lifetime) { peerOfPackage, ba ->
      if (logger.isTraceEnabled) {
        logger.trace("$name${decode(-1400351880 - -(-8507).toChar().code, -1400351880 - -(-9676).toChar().code, 17129729864837L.toInt())}${peerOfPackage.printToString()}${decode(-1400351880 - -(-8520).toChar().code, 1400220810 + (-452).toChar().code, 17129729864837L.toInt())}${ba.size}")
      }
    }
    // This first token makes the first pass run at once, so packets quiche prepares at connect
    // time are sent without waiting for a timer.
    wakeupQueue.add(true)

    // Must be assigned before the thread starts, because quicThread reads connection on its first
    // pass. Datagrams that arrive before this point simply wait in socketReceivedDatagrams.
    connection = quicConnection()

    val traceEnabled = logger.isTraceEnabled
    if (traceEnabled) {
      logger.trace("$name${decode(-288485070 - 32050, -288485070 - 14234, seed)}")
    }
    // Daemon thread at priority 10, the highest Java allows. After this point only this thread
    // touches connection, and it frees the connection when it ends.
    val thread = thread(isDaemon = true, name = "${decode(-288485070 - 32049, -288485070 - 18972, seed)}$peer", priority = 10) { quicThread() }

    // Joins first so ClosedState is not set while the loop may still write the state. The loop
    // checks the lifetime right after each wait, so it stops within one poll time.
    lifetime.onTermination {
      if (logger.isTraceEnabled) {
        logger.trace("$name${decode(1750177710 + (-29905).toChar().code, -1750177710 - 30217, 71664074073188L.toInt())}")
      }
      ThreadUtil.gracefullyJoinThread(thread)
      myConnectionState.trySetValue(ClosedState)
    }
  }

  /**
   * Builds the client connection with a fresh random 16-byte source connection ID, a config
   * carrying the idle timeout and two application protocols, hostName, and both socket addresses.
   * The QUIC thread owns the returned pointer and frees it in its finally block.
   */
  private fun quicConnection(): PointerByReference {
    val seed = 110571236420804L.toInt()
    val scid = Random.nextBytes(16)
    val quicheConfig = QuicheConfig()
    quicheConfig.setCommonSensibleOptions(idleTimeout)
    quicheConfig.setSupportedProtocols(
      decode(-1598267580 + -(-2826).toChar().code, -1598398650 - -(-23427).toChar().code, seed),
      decode(-1598267580 + -(-2827).toChar().code, -1598398650 - -(-21807).toChar().code, seed)
    )


    val pointer = Quiche.library.quiche_connect(
      hostName,
      scid,
      NativeSize(scid.size.toLong()),
      localSockAddress.quicheSockAddr,
      localSockAddress.nativeSize,
      peerSockAddr.quicheSockAddr,
      peerSockAddr.nativeSize,
      quicheConfig.pointer
    )
    return pointer
  }


  private fun quicThread() {
    val seed = 99680631029925L.toInt()
    // Native block wrapped by quiche_send_info for each packet request; it is zeroed on exit.
    val memory = Memory(512)


    try {
      // One 64 KiB heap buffer serves both stream reads and packet writes. Each use copies out its
      // bytes before the next use overwrites them.
      val sendSize = 1024 * 64
      val sendBuffer = ByteBuffer.allocate(sendSize)
      // One byte that quiche_conn_stream_recv sets to the stream's fin flag.
      val canReadByte = ByteBuffer.allocate(1)

      logger.info("$name${decode(1264956570 - (-20882).toChar().code, 1264956570 - 29738, seed)}")
      // Runs while SyncProperty.test accepts the current state. The breaks below also end the loop
      // on close, error or a dead lifetime.
      while (SyncProperty.test(myConnectionState)) {
        if (logger.isTraceEnabled) {
          logger.trace("$name${decode(1264956570 - (-20881).toChar().code, 1264956570 - 15229, seed)}${Quiche.library.quiche_conn_timeout_as_millis(connection)}${decode(1264956570 - (-20880).toChar().code, -1264956570 - -(-31894).toChar().code, seed)}")
        }

        // A negative timeout, including an all-ones unsigned value read as a Long, makes the wait
        // one second. Example: a timer due in 250_000_000 ns waits at most a quarter second, and
        // any token ends the wait sooner.
        val elapsedTime = Quiche.library.quiche_conn_timeout_as_nanos(connection)
        val pollTime = if (elapsedTime < 0) {
          1_000_000_000L
        }
        else {
          elapsedTime
        }
        wakeupQueue.poll(pollTime, TimeUnit.NANOSECONDS)
        // Checked after the wait because the lifetime or state may change while the thread is
        // blocked. The finally block still frees the connection after this break.
        if (lifetime.isNotAlive || !SyncProperty.test(myConnectionState)) {
          logger.info("$name${decode(1264956570 - (-20879).toChar().code, 1264956570 - 15563, seed)}${myConnectionState.value}${decode(1264956570 - (-20878).toChar().code, 1264956570 - 28993, seed)}${lifetime.isAlive}")
          break
        }

        // Drains every queued datagram before timers and sends, so packets answering them can go
        // out in this same pass.
        var packetRec = socketReceivedDatagrams.poll()
        while (packetRec != null) {
          if (logger.isTraceEnabled) {
            logger.trace("$name${decode(1264956570 - (-20893).toChar().code, -1264956570 - -(-22918).toChar().code, seed)}${packetRec.first.printToString()}${decode(1264956570 - (-20892).toChar().code, -1264956570 - -24086, seed)}${packetRec.second.size.toNativeSize()}")
          }
          // Addresses come from the fixed peer and the local socket, not from packetRec.first,
          // which is used only in the trace.
          val recvInfo = quiche_recv_info(
            peerSockAddr.quicheSockAddr,
            peerSockAddr.size(),
            localSockAddress.quicheSockAddr,
            localSockAddress.size()
          )
          val res = Quiche.library.quiche_conn_recv(
            connection,
            ByteBuffer.wrap(packetRec.second),
            packetRec.second.size.toNativeSize(),
            recvInfo
          ).toLong()
          // If assertQuicheError throws, the Throwable handler records it as ErrorState and the
          // connection is freed.
          assertQuicheError(decode(1264956570 - (-20891).toChar().code, 1264956570 - (-19651).toChar().code, seed), res)
          packetRec = socketReceivedDatagrams.poll()
        }

        // Called on every pass, whether the wait ended by timer or by token, so quiche can act on
        // any timer that has expired before the state checks below.
        Quiche.library.quiche_conn_on_timeout(connection)

        // Only the first pass that finds the connection established moves the state from
        // Disconnected to Connected.
        if (myConnectionState.value == DisconnectedState) {
          val established = Quiche.library.quiche_conn_is_established(connection).toBoolean()
          if (logger.isTraceEnabled) {
            logger.trace("$name${decode(1264956570 - (-20890).toChar().code, -1264956570 - -17178, seed)}$established")
          }
          if (established) {
            myConnectionState.set(ConnectedState)
          }
        }
        // A close while Connected is a normal end. A close before the handshake finished becomes
        // ErrorState with a QuicTimeoutException. In any other state the loop goes on.
        if (Quiche.library.quiche_conn_is_closed(connection).toBoolean()) {
          val state = myConnectionState.value
          if (state == ConnectedState) {
            myConnectionState.set(ClosedState)
            break
          }
          if (state == DisconnectedState) {
            myConnectionState.set(ErrorState(QuicTimeoutException(decode(1264956570 - (-20889).toChar().code, -1264956570 - -(-22604).toChar().code, seed))))
            break
          }
        }

        if (SyncProperty.isEstablished(myConnectionState)) {
          // The iterator is native and must be freed, so the finally below runs even when a check
          // throws.
          val iter = Quiche.library.quiche_conn_readable(connection)
          try {
            while (true) {
              val streamId = LongByReference()
              val next = Quiche.library.quiche_stream_iter_next(iter, streamId).toBoolean()
              if (!next) {
                break
              }
              // Reads at most 64 KiB per stream per pass. Anything left stays in quiche for a
              // later pass.
              val recvLen = Quiche.library.quiche_conn_stream_recv(
                connection,
                streamId.value,
                sendBuffer,
                sendBuffer.capacity().toNativeSize(),
                canReadByte
              ).toLong()
              assertQuicheError(decode(1264956570 - (-20888).toChar().code, -1264956570 - -(-22418).toChar().code, seed), recvLen)
              if (logger.isTraceEnabled) {
                logger.trace("$name${decode(1264956570 - (-20887).toChar().code, 1264956570 - 17445, seed)}${streamId.value} $recvLen${decode(1264956570 - (-20886).toChar().code, 1264956570 - (-21576).toChar().code, seed)}")
              }
              // Copies only the recvLen bytes, so later writes into the shared buffer cannot
              // change the queued chunk. Example: recvLen 300 gives a 300-byte array.
              receivedQueue.add(sendBuffer.array().copyOf(recvLen.toInt()))

              // A fin on any stream closes the whole connection as an application close with code
              // 0 and no reason. The send loop later in this pass produces the close packets.
              val fin = canReadByte[0].toBoolean()
              if (fin) {
                logger.info("$name${decode(1264956570 - (-20901).toChar().code, -1264956570 - -15484, seed)}")
                val res = Quiche.library.quiche_conn_close(
                  connection,
                  true.toByte(),
                  0,
                  Pointer.NULL,
                  0.toNativeSize()
                )
                // A failed close is only logged; the state still becomes Closed.
                if (res < 0) {
                  logger.warn("${decode(1264956570 - (-20900).toChar().code, 1264956570 - 30097, seed)}${QuicheCommon.getQuicheErrorName(res)}")
                }
                myConnectionState.set(ClosedState)
                // Stops reading other streams; the finally still frees the iterator.
                break
              }
            }
          }
          finally {
            Quiche.library.quiche_stream_iter_free(iter)
          }
        }

        val connectionEstablished = Quiche.library.quiche_conn_is_established(connection).toBoolean()
        val inEarlyData = Quiche.library.quiche_conn_is_in_early_data(connection).toBoolean()
        if (logger.isTraceEnabled) {
          logger.trace("$name${decode(1264956570 - (-20899).toChar().code, 1264956570 - 22366, seed)}$connectionEstablished${decode(1264956570 - (-20898).toChar().code, 1264956570 - 17051, seed)}$inEarlyData")
        }
        // Early data lets chunks be written before the handshake completes.
        var canSendPackage = connectionEstablished || inEarlyData
        while (canSendPackage) {
          // Every chunk goes to stream 4 with fin never set, so the stream stays open for more
          // data.
          val canSendByte = toSendQueue.poll() ?: break
          val streamSentSize = Quiche.library.quiche_conn_stream_send(
            connection,
            4,
            canSendByte,
            canSendByte.size.toNativeSize(),
            false.toByte()
          ).toLong()
          // Done means quiche took nothing right now. The chunk goes back to the head with a
          // token, and writing stops for this pass.
          if (streamSentSize.isQuicheErrDone) {
            if (logger.isTraceEnabled) {
              logger.trace("${decode(1264956570 - (-20897).toChar().code, -1264956570 - -21607, seed)}${canSendByte.size}")
            }
            addToSendQueue(canSendByte)
            break
          }
          assertQuicheError(decode(1264956570 - (-20896).toChar().code, 1264956570 - 30189, seed), streamSentSize)
          // A count above the chunk size throws, and the Throwable handler turns it into
          // ErrorState.
          if (streamSentSize > canSendByte.size) {
            throw IOException("${decode(1264956570 - (-20895).toChar().code, -1264956570 - -(-21586).toChar().code, seed)}$streamSentSize${decode(1264956570 - (-20894).toChar().code, 1264956570 - (-27051).toChar().code, seed)}${canSendByte.size}")
          }
          // Example: a 1000-byte chunk with 600 bytes accepted puts bytes 600 to 999 back at the
          // head, ahead of any newer chunk. The next turn of the loop polls them straight back.
          if (streamSentSize < canSendByte.size) {
            if (logger.isTraceEnabled) {
              logger.trace("$name${decode(1264956570 - (-20845).toChar().code, -1264956570 - -15149, seed)}$streamSentSize${decode(1264956570 - (-20844).toChar().code, 1264956570 - 19108, seed)}${canSendByte.size}")
            }
            val remainingPortionOfStream = canSendByte.copyOfRange(streamSentSize.toInt(), canSendByte.size)
            addToSendQueue(remainingPortionOfStream)
            // nothing was accepted: wait for the next wakeup
            canSendPackage = streamSentSize != 0L
          }
        }
        // Asks quiche for packets until it reports Done and sends each one to peer. This flushes
        // handshake, acknowledgement, stream and close packets produced earlier in the pass.
        var goMoreSend = true
        while (goMoreSend) { //send packet
          sendBuffer.rewind()
          if (logger.isTraceEnabled) {
            logger.trace("$name${decode(1264956570 - (-20843).toChar().code, -1264956570 - -26095, seed)}${sendBuffer.capacity()}${decode(1264956570 - (-20842).toChar().code, 1264956570 - (-30296).toChar().code, seed)}${sendBuffer.printToString()}")
          }
          // Wraps the same 512-byte block on every call; the code here never reads what quiche
          // writes into it.
          val sendInfo = quiche_send_info(memory)
          val sendSizePackages = Quiche.library.quiche_conn_send(
            connection,
            sendBuffer,
            sendBuffer.capacity().toNativeSize(),
            sendInfo
          ).toLong()
          if (logger.isTraceEnabled) {
            logger.trace("$name${decode(1264956570 - (-20841).toChar().code, 1264956570 - (-24707).toChar().code, seed)}$sendSizePackages${decode(1264956570 - (-20840).toChar().code, -1264956570 - -24919, seed)}")
          }
          // Done is the normal exit, meaning no packet is pending.
          if (sendSizePackages.isQuicheErrDone) {
            goMoreSend = false
            continue
          }

          assertQuicheError(decode(1264956570 - (-20839).toChar().code, 1264956570 - (-25065).toChar().code, seed), sendSizePackages)
          if (logger.isTraceEnabled) {
            logger.trace("$name${decode(1264956570 - (-20838).toChar().code, 1264956570 - (-25985).toChar().code, seed)}$sendSizePackages${decode(1264956570 - (-20853).toChar().code, -1264956570 - -19733, seed)}")
          }

          try {
            if (logger.isTraceEnabled) {
              logger.trace("$name${decode(1264956570 - (-20852).toChar().code, -1264956570 - -27014, seed)}$sendSizePackages${decode(1264956570 - (-20851).toChar().code, -1264956570 - -23122, seed)}${localSocket.localAddress.printToString()}${decode(1264956570 - (-20850).toChar().code, -1264956570 - -14909, seed)}${peer.printToString()}")
            }
            // Copies exactly the packet bytes before the buffer is reused. The destination is
            // always peer; sendInfo is not consulted.
            localSocket.send(sendBuffer.array().copyOf(sendSizePackages.toInt()), peer)
          }
          catch (e: IOException) {
            // A failed datagram send is only logged, and the loop asks quiche for the next packet.
            logger.warn("$name${decode(1264956570 - (-20847).toChar().code, -1264956570 - -14869, seed)}${e.message}", e)
          }
          goMoreSend = true
        }
      }
    }
    catch (e: InterruptedException) {
      // Interruption ends the loop and leaves the state as it was.
      logger.info("$name${decode(1264956570 - (-20861).toChar().code, 1264956570 - (-24897).toChar().code, seed)}")
    }
    catch (thr: Throwable) {
      logger.warn("$name${decode(1264956570 - (-20859).toChar().code, 1264956570 - (-26258).toChar().code, seed)}${thr.message}", thr)
      // Any other failure, including the IOException above and any exception from
      // assertQuicheError, is published as ErrorState.
      myConnectionState.set(ErrorState(thr))
    }
    finally {
      // Runs on every exit path. After this point the connection pointer must not be used again.
      Quiche.library.quiche_conn_free(connection)
      memory.clear()
      logger.info("$name${decode(1264956570 - (-20860).toChar().code, -1264956570 - -22357, seed)}")
    }
  }

  /**
   * Pushes a chunk back at the head so retries keep the bytes in order, then posts a token so the
   * loop retries without waiting for its timer.
   */
  private fun addToSendQueue(it: ByteArray) {
    toSendQueue.addFirst(it)
    wakeupQueue.add(true)
  }

  /**
   * Holds the string table that decode draws on for all log text, thread names and protocol names.
   */
  private companion object {
    /**
     * Sixty slots of stored text, filled once when the class initializes.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache parallel to encodedStrings; decode fills a slot the first time that slot is requested.
     */
    private val decodedStrings: Array<String?>

    // Splits the packed constant data into the encoded string table
    init {
      // Reads segments, each preceded by a char that holds its length. Each char is XORed with key
      // xor one of seven masks chosen by position mod 7, and the result is interned into the next
      // slot. Example: key 14 at position 3 uses 14 xor 17 = 31, so code 65 becomes 94.
      val strings = arrayOfNulls<String>(60)
      var count = 0
      var data = ""
      var dataLength = "".length
      var segmentLength = '\b'.code
      var position = -1
      var key = 14
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        var j = 0
        do {
          val mask = when (j % 7) {
            0 -> 62
            1 -> 23
            2 -> 72
            3 -> 17
            4 -> 55
            5 -> 21
            else -> 106
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        // A length char past the end of the data finishes the current part.
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        // The end of the second part ends the loop. Otherwise the loop switches to the second
        // part, with key 57 and a starting length of 33.
        if (secondPart) {
          break
        }
        data = ""
        dataLength = "".length
        segmentLength = '!'.code
        position = -1
        key = 57
        secondPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(60)
    }

    // Decodes a string constant once and caches it by its slot
    private fun decode(indexBits: Int, keyBits: Int, mask: Int): String {
      // Only the low 16 bits of indexBits xor mask xor a fixed constant select the slot, and the
      // result must land on one of the 60 filled slots.
      val slot = (indexBits xor mask xor 0xffff8682.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first stored char picks an offset from a fixed 256-entry table.
        val offset = when (chars[0].code and 0xff) {
          0 -> 208; 1 -> 9; 2 -> 60; 3 -> 58; 4 -> 161; 5 -> 145; 6 -> 81; 7 -> 200
          8 -> 175; 9 -> 254; 10 -> 188; 11 -> 20; 12 -> 132; 13 -> 68; 14 -> 155; 15 -> 215
          16 -> 225; 17 -> 122; 18 -> 230; 19 -> 152; 20 -> 244; 21 -> 228; 22 -> 253; 23 -> 238
          24 -> 240; 25 -> 178; 26 -> 179; 27 -> 199; 28 -> 13; 29 -> 125; 30 -> 108; 31 -> 26
          32 -> 157; 33 -> 149; 34 -> 92; 35 -> 47; 36 -> 173; 37 -> 234; 38 -> 141; 39 -> 23
          40 -> 59; 41 -> 223; 42 -> 1; 43 -> 156; 44 -> 35; 45 -> 57; 46 -> 40; 47 -> 153
          48 -> 127; 49 -> 243; 50 -> 88; 51 -> 19; 52 -> 176; 53 -> 111; 54 -> 217; 55 -> 101
          56 -> 41; 57 -> 75; 58 -> 45; 59 -> 98; 60 -> 221; 61 -> 190; 62 -> 55; 63 -> 226
          64 -> 195; 65 -> 33; 66 -> 119; 67 -> 5; 68 -> 14; 69 -> 36; 70 -> 170; 71 -> 220
          72 -> 242; 73 -> 185; 74 -> 160; 75 -> 115; 76 -> 18; 77 -> 70; 78 -> 183; 79 -> 74
          80 -> 231; 81 -> 209; 82 -> 124; 83 -> 25; 84 -> 48; 85 -> 107; 86 -> 144; 87 -> 210
          88 -> 11; 89 -> 163; 90 -> 76; 91 -> 222; 92 -> 113; 93 -> 237; 94 -> 182; 95 -> 187
          96 -> 126; 97 -> 194; 98 -> 166; 99 -> 224; 100 -> 32; 101 -> 138; 102 -> 147; 103 -> 159
          104 -> 180; 105 -> 84; 106 -> 3; 107 -> 135; 108 -> 233; 109 -> 120; 110 -> 82; 111 -> 17
          112 -> 73; 113 -> 216; 114 -> 103; 115 -> 197; 116 -> 65; 117 -> 16; 118 -> 252; 119 -> 232
          120 -> 229; 121 -> 95; 122 -> 211; 123 -> 189; 124 -> 247; 125 -> 172; 126 -> 53; 127 -> 7
          128 -> 79; 129 -> 171; 130 -> 46; 131 -> 186; 132 -> 251; 133 -> 34; 134 -> 37; 135 -> 38
          136 -> 117; 137 -> 151; 138 -> 42; 139 -> 90; 140 -> 100; 141 -> 91; 142 -> 21; 143 -> 28
          144 -> 86; 145 -> 85; 146 -> 143; 147 -> 6; 148 -> 67; 149 -> 128; 150 -> 121; 151 -> 102
          152 -> 61; 153 -> 112; 154 -> 167; 155 -> 99; 156 -> 51; 157 -> 4; 158 -> 204; 159 -> 27
          160 -> 207; 161 -> 177; 162 -> 114; 163 -> 56; 164 -> 212; 165 -> 80; 166 -> 191; 167 -> 245
          168 -> 214; 169 -> 71; 170 -> 139; 171 -> 250; 172 -> 174; 173 -> 10; 174 -> 2; 175 -> 181
          176 -> 133; 177 -> 77; 178 -> 154; 179 -> 184; 180 -> 52; 181 -> 246; 182 -> 109; 183 -> 196
          184 -> 227; 185 -> 50; 186 -> 43; 187 -> 89; 188 -> 249; 189 -> 134; 190 -> 164; 191 -> 8
          192 -> 140; 193 -> 93; 194 -> 104; 195 -> 29; 196 -> 49; 197 -> 123; 198 -> 137; 199 -> 206
          200 -> 165; 201 -> 239; 202 -> 94; 203 -> 248; 204 -> 150; 205 -> 96; 206 -> 202; 207 -> 64
          208 -> 219; 209 -> 241; 210 -> 235; 211 -> 31; 212 -> 131; 213 -> 192; 214 -> 105; 215 -> 83
          216 -> 158; 217 -> 87; 218 -> 148; 219 -> 169; 220 -> 203; 221 -> 168; 222 -> 213; 223 -> 118
          224 -> 54; 225 -> 24; 226 -> 22; 227 -> 30; 228 -> 205; 229 -> 146; 230 -> 69; 231 -> 44
          232 -> 39; 233 -> 12; 234 -> 15; 235 -> 63; 236 -> 142; 237 -> 201; 238 -> 236; 239 -> 129
          240 -> 106; 241 -> 78; 242 -> 0; 243 -> 62; 244 -> 130; 245 -> 193; 246 -> 72; 247 -> 136
          248 -> 162; 249 -> 110; 250 -> 198; 251 -> 218; 252 -> 255; 253 -> 66; 254 -> 116
          else -> 97
        }
        // The low byte of keyBits xor mask seeds the key for even positions and the next byte
        // seeds the key for odd positions, each minus offset modulo 256. Example: a low byte of 10
        // with offset 20 gives -10, which becomes 246.
        val mixed = keyBits xor mask
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each char, its key is rotated right by 3
        // within 8 bits and XORed with the decoded char. Example: key 5 rotates to 160, and
        // decoding 'A' (65) then gives a new key of 160 xor 65 = 225.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls for the same slot return the same instance without
        // decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
