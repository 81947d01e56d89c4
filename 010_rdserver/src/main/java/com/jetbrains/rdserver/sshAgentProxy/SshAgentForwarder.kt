/*
 * Forwards SSH agent requests from a local IPC endpoint, a Unix domain socket or a Windows named
 * pipe chosen by OS, to a remote agent connection. start() launches a daemon thread that opens the
 * IPC, completes agentStarted so the caller resumes, and then accepts clients one at a time. Each
 * client sends length-framed messages, and processIncomingMessage answers them by calling
 * sshRemoteAgentProxy and writing framed replies. Log and error texts come from a packed string
 * table that is decoded lazily and cached in the companion object. Terminating the lifetime, or
 * calling close(), closes the IPC; the accept loop stops on isOpen() or a ClosedChannelException,
 * and its finally block cleans up.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread

/**
 * ipcKeyToReuse is a preferred IPC key; ipcKey uses it only when no IPC with that key exists yet.
 */
class SshAgentForwarder(val lifetime: Lifetime,
                        private val sshRemoteAgentProxy: SshAgentConnection,
                        private val ipcKeyToReuse: String?
) {

  companion object {
    /**
     * Built once, when the class is initialized, before any decryptString call can read it; slot i
     * stays null until the loader fills it.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Cache of decoded texts, with the same 34 slots as encryptedStrings; a slot is decoded on
     * first request and then reused.
     */
    private val decryptedStrings = arrayOfNulls<String>(34)

    private val logger = Logger.getInstance(SshAgentForwarder::class.java)

    /**
     * Shared by every forwarder in the process, so all instances use the same kind of endpoint.
     */
    val ipcFactory: SshAgentIpcFactory

    init {
      val stringKey = 97276509239602L.toInt()
      // The OS is checked once; on any platform that is neither Unix nor Windows, class
      // initialization fails with error(), and the class is unusable.
      ipcFactory = when {
        SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
        SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
        else -> error(decryptString(205040401, -205041825, stringKey))
      }
    }

    // Unpacks the encoded message table: two segments of length-prefixed chunks, each chunk XOR-masked
    private fun loadEncryptedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(34)
      var count = 0
      var data = ""
      var length = 8
      var segmentKey = 116
      var index = -1
      var lastSegment = false
      // Two passes: the first segment uses chunk length 8 and segmentKey 116, the second restarts
      // with length 16 and segmentKey 56. After each chunk, the char that follows it gives the
      // next chunk's length, and the pass ends when no char follows.
      while (true) {
        index++
        val chars = data.substring(index, index + length).toCharArray()
        var position = 0
        do {
          // Each char is XORed with segmentKey combined with a mask that cycles every 7 positions,
          // so position 9 uses chunkMask(2).
          chars[position] = (chars[position].code xor (segmentKey xor chunkMask(position % 7))).toChar()
          position++
        }
        while (position < chars.size)
        // count rises by one per chunk across both segments, so the segments together must supply
        // no more chunks than the 34 slots.
        strings[count++] = String(chars).intern()
        index += length
        if (index < data.length) {
          length = data[index].code
          continue
        }
        if (lastSegment) break
        data = ""
        length = 16
        index = -1
        segmentKey = 56
        lastSegment = true
      }
      return strings
    }

    /**
     * Fixed 7-entry mask, indexed by position % 7; the else branch serves index 6.
     */
    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 101
      1 -> 11
      2 -> 109
      3 -> 37
      4 -> 66
      5 -> 64
      else -> 59
    }

    // Decodes the table entry selected by id and key, caching the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of id xor key xor the constant pick the slot, so different id and key
      // pairs can address the same entry.
      val index = (id xor key xor 0xffff9202.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the stored first char selects a shift from firstCharShift. That shift is
        // subtracted from both starting keys, with a wrap into 0..255; for example, a low byte of
        // 10 and a shift of 25 give 10 - 25 + 256 = 241.
        val shift = firstCharShift(chars[0].code and 0xff)
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // oddKey starts from bits 8..15 of seed xor key, and evenKey from bits 0..7.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within one byte and then mixed with the char just
            // decoded. For example, 9 (00001001) rotates to 33 (00100001) before the XOR, so every
            // char depends on the ones before it at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Caching means each slot is decoded at most once per process; there is no locking, so two
        // threads may both decode a slot and store equal strings.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * Maps the low byte of the first char to a fixed shift; only 255 reaches the else branch,
     * because the caller masks the input with 0xff.
     */
    private fun firstCharShift(value: Int): Int = when (value) {
      0 -> 25; 1 -> 111; 2 -> 237; 3 -> 234; 4 -> 36; 5 -> 103; 6 -> 143; 7 -> 191
      8 -> 152; 9 -> 233; 10 -> 236; 11 -> 235; 12 -> 28; 13 -> 17; 14 -> 206; 15 -> 176
      16 -> 172; 17 -> 208; 18 -> 59; 19 -> 63; 20 -> 180; 21 -> 118; 22 -> 188; 23 -> 53
      24 -> 245; 25 -> 5; 26 -> 175; 27 -> 82; 28 -> 130; 29 -> 71; 30 -> 161; 31 -> 104
      32 -> 99; 33 -> 192; 34 -> 250; 35 -> 229; 36 -> 190; 37 -> 41; 38 -> 80; 39 -> 18
      40 -> 142; 41 -> 62; 42 -> 37; 43 -> 20; 44 -> 91; 45 -> 65; 46 -> 136; 47 -> 43
      48 -> 141; 49 -> 129; 50 -> 150; 51 -> 246; 52 -> 202; 53 -> 169; 54 -> 68; 55 -> 52
      56 -> 114; 57 -> 159; 58 -> 210; 59 -> 207; 60 -> 151; 61 -> 69; 62 -> 77; 63 -> 44
      64 -> 55; 65 -> 119; 66 -> 3; 67 -> 70; 68 -> 115; 69 -> 181; 70 -> 251; 71 -> 177
      72 -> 33; 73 -> 240; 74 -> 120; 75 -> 113; 76 -> 24; 77 -> 57; 78 -> 215; 79 -> 7
      80 -> 140; 81 -> 14; 82 -> 89; 83 -> 116; 84 -> 79; 85 -> 46; 86 -> 241; 87 -> 90
      88 -> 253; 89 -> 13; 90 -> 1; 91 -> 156; 92 -> 154; 93 -> 94; 94 -> 61; 95 -> 148
      96 -> 198; 97 -> 201; 98 -> 47; 99 -> 86; 100 -> 193; 101 -> 49; 102 -> 184; 103 -> 225
      104 -> 223; 105 -> 242; 106 -> 157; 107 -> 231; 108 -> 107; 109 -> 34; 110 -> 64; 111 -> 216
      112 -> 220; 113 -> 0; 114 -> 131; 115 -> 224; 116 -> 15; 117 -> 78; 118 -> 127; 119 -> 6
      120 -> 227; 121 -> 173; 122 -> 29; 123 -> 93; 124 -> 164; 125 -> 199; 126 -> 8; 127 -> 4
      128 -> 54; 129 -> 23; 130 -> 108; 131 -> 117; 132 -> 147; 133 -> 149; 134 -> 66; 135 -> 38
      136 -> 51; 137 -> 196; 138 -> 214; 139 -> 254; 140 -> 58; 141 -> 88; 142 -> 73; 143 -> 124
      144 -> 45; 145 -> 134; 146 -> 75; 147 -> 39; 148 -> 243; 149 -> 238; 150 -> 126; 151 -> 110
      152 -> 185; 153 -> 84; 154 -> 74; 155 -> 12; 156 -> 221; 157 -> 165; 158 -> 195; 159 -> 72
      160 -> 101; 161 -> 97; 162 -> 155; 163 -> 133; 164 -> 56; 165 -> 203; 166 -> 197; 167 -> 11
      168 -> 2; 169 -> 212; 170 -> 60; 171 -> 170; 172 -> 166; 173 -> 81; 174 -> 106; 175 -> 109
      176 -> 102; 177 -> 249; 178 -> 153; 179 -> 248; 180 -> 137; 181 -> 219; 182 -> 128; 183 -> 30
      184 -> 158; 185 -> 228; 186 -> 194; 187 -> 182; 188 -> 42; 189 -> 19; 190 -> 178; 191 -> 16
      192 -> 85; 193 -> 121; 194 -> 174; 195 -> 163; 196 -> 32; 197 -> 92; 198 -> 162; 199 -> 21
      200 -> 135; 201 -> 205; 202 -> 217; 203 -> 183; 204 -> 22; 205 -> 95; 206 -> 226; 207 -> 179
      208 -> 10; 209 -> 232; 210 -> 31; 211 -> 50; 212 -> 168; 213 -> 239; 214 -> 247; 215 -> 138
      216 -> 83; 217 -> 122; 218 -> 105; 219 -> 171; 220 -> 218; 221 -> 209; 222 -> 230; 223 -> 26
      224 -> 132; 225 -> 146; 226 -> 211; 227 -> 200; 228 -> 87; 229 -> 48; 230 -> 40; 231 -> 160
      232 -> 222; 233 -> 125; 234 -> 145; 235 -> 100; 236 -> 255; 237 -> 123; 238 -> 67; 239 -> 9
      240 -> 35; 241 -> 244; 242 -> 96; 243 -> 98; 244 -> 167; 245 -> 112; 246 -> 139; 247 -> 213
      248 -> 252; 249 -> 187; 250 -> 144; 251 -> 204; 252 -> 189; 253 -> 76; 254 -> 27
      else -> 186
    }
  }

  /**
   * Created unstarted in init; start() runs it, and waitFor() and isAlive() watch it.
   */
  private val forwardingThread: Thread

  init {
    // When the lifetime ends, close() shuts the IPC so the accept loop stops; a failure there is
    // logged and does not reach the caller.
    lifetime.onTermination {
      runCatching { close() }.getOrLogException(logger)
    }

    // The Long literal is narrowed to its low 32 bits and passed as key, along with the id and
    // seed, to pick and decode a table entry.
    val stringKey = 60219904900149L.toInt()
    forwardingThread = thread(start = false, isDaemon = true, name = decryptString(-168424950 - 23509, 168424950 + 25107, stringKey)) {
      val threadStringKey = 34233374172602L.toInt()
      try {
        startForwarding()
      }
      catch (e: Throwable) {
        // Catches anything that escapes startForwarding, including failures in its finally block,
        // so the daemon thread ends with a log entry and not an uncaught exception.
        logger.error(decryptString(1810167719, 1810148085, threadStringKey), e)
      }
    }
  }

  /**
   * Lazy, so the key is fixed on first access, normally when agentIpc is first created; later
   * reads return that same key.
   */
  val ipcKey: String by lazy {
    if (ipcKeyToReuse != null
        && ipcFactory.exists(this.ipcKeyToReuse).not()) {
      ipcKeyToReuse
    }
    else {
      ipcFactory.generateKey()
    }
  }

  /**
   * Created on first use with ipcKey; the forwarding thread, close() and the request handlers all
   * share this single instance.
   */
  private val agentIpc: SshAgentIpc by lazy { ipcFactory.create(ipcKey) }

  /**
   * Resumes start() once the IPC is open, or makes it throw if opening fails. A later
   * completeExceptionally after a successful open has no effect on an already completed deferred.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  @TestOnly
  fun getSshAgentIpc() = agentIpc

  /**
   * Runs only on forwardingThread and serves one client at a time; a second client waits until the
   * current connection's message loop ends.
   */
  private fun startForwarding() {
    val stringKey = 114042002341840L.toInt()
    try {
      agentIpc.open()
      // Completed before the accept loop starts, so start() returns as soon as the endpoint
      // exists, not after a client connects.
      agentStarted.complete(Unit)
      logger.info(decryptString(-2030667510 - 2873, 2030667510 + 14936, stringKey))
      while (lifetime.isAlive && agentIpc.isOpen()) {
        try {
          agentIpc.accept().use { streams ->
            logger.info(decryptString(-2030667510 - 2868, 2030667510 + 18762, stringKey))
            try {
              // Errors from one client other than ClosedChannelException are logged and the loop
              // accepts the next client; ClosedChannelException is rethrown so the outer catch can
              // stop the whole loop.
              processAcceptedIPC(streams)
            }
            catch (e: ClosedChannelException) {
              throw e
            }
            catch (e: Throwable) {
              logger.error(decryptString(-2030667510 - 2867, 2030667510 + 6382, stringKey), e)
            }
          }
        }
        catch (e: ClosedChannelException) {
          logger.info(decryptString(-2030667510 - 2870, -2030667510 - 7930, stringKey) + agentIpc.key +
                      decryptString(-2030667510 - 2869, 2030667510 + 19201, stringKey) + e.message)
          break
        }
      }
    }
    catch (e: IOException) {
      logger.error(decryptString(-2030667510 - 2865, -2030667510 - 29715, stringKey), e)
      agentStarted.completeExceptionally(e)
    }
    catch (e: Throwable) {
      logger.error(decryptString(-2030667510 - 2861, 2030667510 + 19849, stringKey), e)
      agentStarted.completeExceptionally(e)
    }
    finally {
      // Runs on every exit path: close errors are logged, and cleanup still runs; cleanup errors
      // are only warned about.
      try {
        agentIpc.close()
      }
      catch (e: IOException) {
        logger.error(decryptString(-2030667510 - 2860, 2030667510 + 10494, stringKey), e)
      }
      val agentIpcKey = agentIpc.key
      logger.trace(decryptString(-2030667510 - 2859, 2030667510 + 21284, stringKey) + agentIpcKey)
      try {
        agentIpc.cleanup()
      }
      catch (e: Throwable) {
        logger.warn(decryptString(-2030667510 - 2862, -2030667510 - 14561, stringKey) + e.message)
      }
    }
  }

  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    val stringKey = 85040209477046L.toInt()
    // Each message is a 4-byte big-endian length followed by that many bytes; the body is parsed
    // from its own stream, so a handler that reads too few or too many bytes cannot shift the next
    // frame.
    DataInputStream(streams.inputStream).use { inputStream ->
      DataOutputStream(streams.outputStream).use { outputStream ->
        @Suppress("ControlFlowWithEmptyBody")
        try {
          // a single client connection may carry several messages during its lifetime
          while (true) {
            val messageLength = inputStream.readInt()
            logger.takeIf { it.isTraceEnabled }?.trace(decryptString(142997370 - 18390, -142997370 - 72, stringKey) + messageLength)
            // readNBytes returns fewer bytes only at end of stream, and the short body is then
            // passed on as it is.
            val messageContent = inputStream.readNBytes(messageLength)
            DataInputStream(messageContent.inputStream()).use { incomingMessageStream ->
              processIncomingMessage(incomingMessageStream, outputStream)
            }

          }
        }
        catch (_: EOFException) {
          // A client that disconnects between frames makes readInt throw EOFException; this is the
          // normal end of a connection.
          logger.info(decryptString(142997370 - 18389, 142997370 - 15819, stringKey))
        }
        catch (e: ClosedChannelException) {
          logger.info(decryptString(142997370 - 18388, -142997370 - -13870, stringKey))
          throw e
        }
        catch (e: Throwable) {
          // Any other failure, including one thrown by sshRemoteAgentProxy.sign, ends only this
          // connection; the streams are closed by use and the accept loop continues.
          logger.error(decryptString(142997370 - 18387, 142997370 - 14836, stringKey), e)
        }
      }
    }
  }

  private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
    val stringKey = 6791717357674L.toInt()
    val messageType = incomingMessageStream.readByte()
    // The reply is buffered so its total length is known before it is written as the frame header
    // at the end.
    val messageContent = ByteArrayOutputStream()
    val contentOutputStream = DataOutputStream(messageContent)
    when (messageType) {
      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        logger.takeIf { it.isTraceEnabled }?.trace(decryptString(-1374086530, -1374088570, stringKey))
        // A failed identity request is answered with zero identities and not with an error, so the
        // client still gets a well-formed answer.
        val identities = try {
          sshRemoteAgentProxy.requestIdentities(
            RequestIdentitiesArg(agentIpc.requesterProcessInfo)
          )
        }
        catch (e: Throwable) {
          logger.warn(decryptString(-1374086529, -1374062355, stringKey), e)
          listOf()
        }
        logger.takeIf { it.isTraceEnabled }?.trace(decryptString(-1374086544, 1374082663, stringKey))
        // SSH_AGENT_IDENTITIES_ANSWER
        contentOutputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        contentOutputStream.writeInt(identities.size)
        // Each identity is written as a length-prefixed key blob followed by a length-prefixed
        // comment; for two identities the body is the type byte, then count 2, then four length
        // and bytes pairs.
        identities.forEach { (blob, comment) ->
          contentOutputStream.writeInt(blob.size)
          contentOutputStream.write(blob)
          contentOutputStream.writeInt(comment.size)
          contentOutputStream.write(comment)
        }
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        logger.takeIf { it.isTraceEnabled }?.trace(decryptString(-1374086532, 1374086677, stringKey))
        // readUTF expects a 2-byte length followed by modified UTF-8; whatever the name, the reply
        // is always SSH_AGENT_FAILURE.
        val extensionName = incomingMessageStream.readUTF()
        logger.takeIf { it.isTraceEnabled }?.trace(decryptString(-1374086531, -1374071563, stringKey) + extensionName)
        contentOutputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        logger.takeIf { it.isTraceEnabled }?.trace(decryptString(-1374086543, 1374069305, stringKey))
        // Reads the key blob, the data to sign and the flags, in that order, each size as a 4-byte
        // big-endian int.
        val keyBlobSize = incomingMessageStream.readInt()
        val keyBlob = incomingMessageStream.readNBytes(keyBlobSize)
        val dataSize = incomingMessageStream.readInt()
        val data = incomingMessageStream.readNBytes(dataSize)
        val flags = incomingMessageStream.readInt();
        // flags.toUInt() keeps the bit pattern, so a flags value of -1 becomes 4294967295.
        // Exceptions from sign are not caught here and reach processAcceptedIPC.
        val signature = sshRemoteAgentProxy.sign(SignRequestArg(keyBlob, data, flags.toUInt(), agentIpc.requesterProcessInfo, null))
        logger.takeIf { it.isTraceEnabled }?.trace(decryptString(-1374086542, -1374069742, stringKey))
        when (signature) {
          is SuccessSignRequestResult -> {
            logger.takeIf { it.isTraceEnabled }?.trace(decryptString(-1374086541, -1374090862, stringKey))
            contentOutputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
            contentOutputStream.writeInt(signature.signature.size)
            contentOutputStream.write(signature.signature)
          }
          is FailureSignRequestResult -> {
            logger.takeIf { it.isTraceEnabled }?.trace(decryptString(-1374086540, -1374088086, stringKey))
            contentOutputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }
      else -> {
        logger.takeIf { it.isTraceEnabled }?.trace(decryptString(-1374086539, 1374066408, stringKey) + messageType)
      }
    }

    // For a message type not handled above, the buffer is empty and the client receives a length
    // of 0 with no body.
    val messageBytes = messageContent.toByteArray()
    dataOutputStream.writeInt(messageBytes.size)
    dataOutputStream.write(messageBytes)
  }

  /**
   * Starts the forwarding thread and suspends until the agent IPC has been opened.
   */
  suspend fun start() {
    val stringKey = 115755558760120L.toInt()
    // Rejects a second call while the thread is still running.
    require(forwardingThread.isAlive.not()) { decryptString(-1895141130 - -2990, -1895141130 - 20780, stringKey) }
    forwardingThread.start()
    // Resumes once the IPC is open, or rethrows the exception that startForwarding passed to
    // completeExceptionally.
    agentStarted.await()
  }

  /**
   * Waits up to [timeoutMs] milliseconds for the forwarding thread to finish.
   */
  fun waitFor(timeoutMs: Long) {
    // Returns after the timeout even if the thread is still running, and a timeout of 0 waits with
    // no limit, as in Thread.join; check isAlive() afterwards.
    forwardingThread.join(timeoutMs)
  }

  fun isAlive() =  forwardingThread.isAlive

  @Throws(IOException::class)
  fun close() {
    // Also called from the lifetime's termination handler, so it may run more than once for the
    // same IPC.
    agentIpc.close()
  }
}
