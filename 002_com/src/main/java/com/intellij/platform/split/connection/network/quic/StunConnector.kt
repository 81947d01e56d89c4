/*
 * Finds the public address that a STUN or TURN server sees for a local datagram socket.
 * maintainStunServerConnection starts one daemon thread per server, which resends an encoded
 * binding request every pingDelay while the lifetime is alive. addStunPacketsHandler reads the
 * mapped address from each reply that comes back from that server and passes it to a future.
 * getStunnedAddress starts this for every server under a nested lifetime and returns the first
 * address reported, or null on timeout or failure. Log texts and the thread name come from
 * decryptString, which decodes entries of a packed table on first use and caches them.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.lifetime.usingNested
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import org.ice4j.StunException
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack

object StunConnector {
  // Substitution table selecting the initial key of an encrypted string from its first character
  private val stringSubstitution = intArrayOf(
    15, 0, 239, 173, 158, 115, 51, 134, 140, 107,
    66, 137, 217, 18, 232, 27, 16, 188, 65, 14,
    92, 95, 2, 109, 159, 247, 240, 230, 85, 79,
    116, 176, 228, 131, 245, 143, 145, 152, 213, 114,
    44, 150, 223, 118, 106, 37, 203, 153, 253, 249,
    41, 75, 252, 22, 113, 248, 10, 244, 88, 157,
    185, 242, 236, 214, 238, 162, 83, 86, 84, 59,
    141, 46, 40, 211, 53, 146, 110, 212, 12, 189,
    167, 26, 201, 225, 52, 60, 200, 55, 1, 29,
    233, 161, 147, 111, 30, 149, 187, 96, 255, 241,
    235, 42, 43, 23, 102, 216, 215, 119, 98, 64,
    168, 171, 62, 17, 164, 130, 129, 181, 166, 234,
    254, 94, 11, 207, 50, 4, 133, 163, 35, 77,
    219, 108, 151, 142, 178, 122, 184, 91, 135, 218,
    127, 21, 24, 89, 8, 120, 144, 190, 229, 209,
    72, 63, 6, 220, 57, 125, 174, 156, 87, 56,
    9, 34, 170, 117, 58, 197, 180, 182, 227, 121,
    194, 169, 202, 13, 196, 100, 78, 136, 19, 154,
    32, 54, 105, 199, 67, 104, 186, 175, 48, 246,
    179, 103, 206, 198, 97, 5, 71, 90, 99, 74,
    38, 226, 101, 68, 250, 183, 222, 123, 31, 47,
    192, 124, 191, 70, 82, 36, 61, 172, 128, 205,
    160, 3, 251, 231, 208, 28, 155, 73, 69, 81,
    7, 25, 195, 80, 39, 165, 204, 138, 76, 139,
    224, 243, 221, 132, 45, 148, 126, 49, 33, 20,
    193, 177, 210, 112, 237, 93,
  )

  // Encrypted strings, unpacked once; decoded lazily into the cache below
  private val packedStrings: Array<String?> = unpackStrings()

  /**
   * Cache of decoded strings, filled by decryptString and indexed by the same slot as
   * packedStrings.
   */
  private val decodedStrings: Array<String?> = arrayOfNulls(38)

  private val logger = Logger.getInstance(StunConnector::class.java)

  /**
   * One shared stack, used here only to encode binding requests.
   */
  private val stunStack: StunStack = StunStack()

  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1),
  ): CompletableFuture<InetSocketAddress> {
    // Only the packet handler completes this future, and it is never completed exceptionally here,
    // so a server that never answers leaves it pending.
    val result = CompletableFuture<InetSocketAddress>()
    // The socket's local address is appended so that threads for different sockets get distinct
    // names.
    val threadName = decryptString(-881645705, 881637324, 111852951642507L.toInt()) + socket.localAddress

    val thread = thread(isDaemon = true, name = threadName) {
      try {
        logger.info(decryptString(807731650, -807760983, 12503457531703L.toInt()) + stunTurnUrl)
        // The host is resolved once per thread; if resolution fails, the outer catch logs an error
        // and the thread ends without completing the result.
        val stunTurnServerAddr = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

        // Checked after the lookup, which can block, so a lifetime that ended meanwhile stops the
        // thread before any handler is registered.
        if (lifetime.isNotAlive) {
          logger.debug(threadName + decryptString(807731649, -807749363, 12503457531703L.toInt()))
          return@thread
        }

        // The handler is registered before the first send, so a reply to the first request already
        // finds a listener; repeated completes after the first have no effect.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { inetAddress ->
          result.complete(inetAddress)
        }

        val request = TurnRequestCreator.create(decryptString(807731648, -807759185, 12503457531703L.toInt())) {
          val request = MessageFactory.createBindingRequest()
          request.putAttribute(AttributeFactory.createChangeRequestAttribute())
          request
        }

        // Encoded once outside the loop, so every ping resends the same bytes.
        val encodedMessage = request.encode(stunStack)

        while (true) {
          // Thread.interrupted also clears the interrupt flag; either condition ends the loop
          // quietly.
          if (!lifetime.isAlive || Thread.interrupted()) return@thread

          if (logger.isTraceEnabled) {
            logger.trace(decryptString(807731679, -807762943, 12503457531703L.toInt()) + stunTurnUrl.protocol.name +
                         decryptString(807731678, 807746227, 12503457531703L.toInt()) + socket.localAddress +
                         decryptString(807731677, -807750420, 12503457531703L.toInt()) + stunTurnServerAddr)
          }

          try {
            // A failed send is logged at debug level and the loop keeps going, so a passing
            // network error does not stop the pings.
            socket.send(encodedMessage, stunTurnServerAddr)
          }
          catch (t: Throwable) {
            logger.debug(decryptString(807731676, -807749951, 12503457531703L.toInt()) + stunTurnUrl.protocol.name +
                         decryptString(807731675, -807749374, 12503457531703L.toInt()) + socket.localAddress +
                         decryptString(807731674, -807754579, 12503457531703L.toInt()) + stunTurnServerAddr +
                         decryptString(807731673, 807751239, 12503457531703L.toInt()) + t.message,
                         t)
          }
          // With the default one-second delay and getStunnedAddress's default four-second timeout,
          // each server gets about four requests before the caller gives up.
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (e: InterruptedException) {
        // An interrupt during sleep ends the thread with only a trace message.
        if (logger.isTraceEnabled) {
          logger.trace(threadName + decryptString(807731672, -807762484, 12503457531703L.toInt()))
        }
      }
      catch (throwable: Throwable) {
        logger.error(threadName + decryptString(807731671, 807760884, 12503457531703L.toInt()) + throwable.message, throwable)
      }
    }

    // Ending the lifetime makes the loop exit at its next check, and this waits for the thread to
    // finish.
    lifetime.onTermination {
      ThreadUtil.gracefullyJoinThread(thread)
    }

    return result
  }

  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4),
  ): InetSocketAddress? {
    val firstRespondedServerFuture = CompletableFuture<InetSocketAddress?>()
    // Used to log how many milliseconds each server took to answer.
    val getStunnedAddressStartTime = System.currentTimeMillis()
    // Every per-server thread and packet handler is bound to the nested lifetime, which ends when
    // this block returns.
    lifetime.usingNested { nested ->
      val stunAddressesFuture = mutableListOf<CompletableFuture<InetSocketAddress>>()

      for (stunServer in servers) {
        logger.debug { decryptString(-569771693, 569786875, 43674952662957L.toInt()) + stunServer }
        val addressFuture = maintainStunServerConnection(nested.lifetime, socket, stunServer)
        // The future returned by whenComplete is collected rather than addressFuture, so the allOf
        // below waits until the logging callbacks have run.
        stunAddressesFuture.add(addressFuture.whenComplete { stunnedAddress, throwable ->
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(-1201407911, 1201416193, 96704282230456L.toInt()) + stunnedAddress)
          }
          if (throwable != null) {
            logger.error(decryptString(-1201407910, 1201425629, 96704282230456L.toInt()) + stunServer, throwable)
          }
          else {
            logger.info(decryptString(-1201407909, 1201428642, 96704282230456L.toInt()) + stunnedAddress +
                        decryptString(-1201407908, 1201430923, 96704282230456L.toInt()) + stunServer +
                        decryptString(-1201407907, -1201408499, 96704282230456L.toInt()) +
                        (System.currentTimeMillis() - getStunnedAddressStartTime) +
                        decryptString(-1201407906, 1201409687, 96704282230456L.toInt()))
            // The first server to answer wins; later completions of this future are ignored.
            firstRespondedServerFuture.complete(stunnedAddress)
          }
        })
      }
      // If every per-server future has finished and at least one finished exceptionally, null is
      // supplied, unless a server already gave an address.
      CompletableFuture.allOf(*stunAddressesFuture.toTypedArray()).whenComplete { _, throwable ->
        if (throwable != null) {
          firstRespondedServerFuture.complete(null)
        }
      }

      val result = try {
        // Example: with a four-second timeout and no replies, await is cancelled after four
        // seconds and the catch yields null.
        withTimeout(timeout) {
          firstRespondedServerFuture.await()
        }
      }
      catch (e: TimeoutCancellationException) {
        logger.info(decryptString(-569771694, 569781570, 43674952662957L.toInt()) + Formats.formatDuration(timeout))
        null
      }
      // A null result covers both a timeout and a failure of every server.
      if (result == null) {
        logger.info(decryptString(-569771683, -569798126, 43674952662957L.toInt()) + servers)
      }
      // Returning leaves usingNested, which stops all the threads started above.
      return result
    }
  }

  private fun addStunPacketsHandler(
    lifetime: Lifetime,
    socketWrapper: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    handler: (InetSocketAddress) -> Unit,
  ) {
    // Captured by the handler lambda, so each call logs only its first mapped address at info
    // level; later addresses go to trace.
    var loggedMappedAddress = false

    // Only packets whose source is the server's resolved address reach this handler.
    socketWrapper.adviseOnSpecificAddressPackets(
      lifetime,
      InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull),
    ) { packetBytes ->
      val message: Message
      try {
        message = Message.decode(packetBytes, 0, packetBytes.size)
      }
      catch (e: StunException) {
        // A packet that is not valid STUN is logged and dropped without reaching the handler.
        logger.warn(decryptString(1273125334, -1273118926, 87154749497102L.toInt()), e)
        return@adviseOnSpecificAddressPackets
      }

      val mappedAddressAttribute = message.getAttribute(MappedAddressAttribute.MAPPED_ADDRESS) as? MappedAddressAttribute
      // The MAPPED-ADDRESS attribute is used when present; otherwise TurnAttributeCollector
      // supplies the address, which is then copied into a plain InetSocketAddress.
      val mappedAddress = (mappedAddressAttribute?.address ?: TurnAttributeCollector.getMappedAddress(message)).let {
        InetSocketAddress(it.address, it.port)
      }

      if (!loggedMappedAddress) {
        logger.info(decryptString(1273125333, 1273126733, 87154749497102L.toInt()) + stunTurnUrl.protocol.name +
                    decryptString(1273125330, 1273120453, 87154749497102L.toInt()) + mappedAddress)
        loggedMappedAddress = true
      }
      else if (logger.isTraceEnabled) {
        logger.trace(decryptString(1273125335, -1273106974, 87154749497102L.toInt()) + stunTurnUrl.protocol.name +
                     decryptString(1273125332, -1273109088, 87154749497102L.toInt()) + mappedAddress)
      }

      // Runs for every decoded reply, not only the first one.
      handler.invoke(mappedAddress)
    }
  }

  // Builds the table of encrypted strings from its two packed segments
  private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(38)
    // The returned count is where the second segment starts writing, so both segments fill one
    // array of 38.
    val count = unpackSegment("", 8, 84, strings, 0)
    unpackSegment("", 9, 10, strings, count)
    return strings
  }

  // A segment is a sequence of chunks, each preceded by its length (the first length is given)
  private fun unpackSegment(packed: String, firstLength: Int, segmentKey: Int, out: Array<String?>, start: Int): Int {
    // Each character is XORed with segmentKey combined with one of these seven keys, chosen by the
    // character's position within its chunk modulo 7.
    val chunkKeys = intArrayOf(64, 79, 9, 7, 12, 57, 124)
    var count = start
    var length = firstLength
    var index = 0
    while (true) {
      val chars = packed.substring(index, index + length).toCharArray()
      for (j in chars.indices) {
        chars[j] = (chars[j].code xor (segmentKey xor chunkKeys[j % 7])).toChar()
      }
      out[count++] = String(chars).intern()
      index += length
      if (index >= packed.length) return count
      // The character right after a chunk holds the next chunk's length; for example, with
      // firstLength 8, characters 0 to 7 form the first string and character 8 gives the second
      // string's length.
      length = packed[index].code
      index++
    }
  }

  private fun decryptString(index: Int, key: Int, seed: Int): String {
    // The slot comes from index XOR seed XOR a constant, masked to 16 bits.
    val slot = (index xor seed xor 0x6f8) and 0xffff
    var decoded = decodedStrings[slot]
    if (decoded == null) {
      val chars = packedStrings[slot]!!.toCharArray()
      // The first character's low byte selects a shift from the substitution table, and the shift
      // is subtracted from both starting keys.
      val shift = stringSubstitution[chars[0].code and 0xff]
      val mixed = key xor seed
      // The low byte of key XOR seed gives the key for even positions; a negative difference
      // wraps, so with a low byte of 5 and a shift of 20 the key becomes 241.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The second byte of key XOR seed gives the key for odd positions, wrapped the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each character, its key is rotated right by three bits within a byte and XORed
          // with the decoded character, so every output character depends on the ones before it at
          // the same parity.
          evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[j].code) and 0xff
        }
      }
      decoded = String(chars).intern()
      // Later calls for the same slot return the cached interned string without decoding again.
      decodedStrings[slot] = decoded
    }
    return decoded
  }
}
