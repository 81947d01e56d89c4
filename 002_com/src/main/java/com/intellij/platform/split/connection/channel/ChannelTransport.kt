/*
 * Frames messages over a ByteChannel as a 4-byte big-endian payload length followed by the
 * payload, and spreads decoded frames and errors to subscribers. Frames and errors are first sent
 * into unbounded queues through enqueueFrame and enqueueError; readFrame may drain the frame queue
 * directly until start is called, after which PumpCoroutine forwards each queue into its shared
 * flow for the subscriber coroutines. Subscriptions should be made before start. Fixed-size
 * thread-local buffers are reused for messages up to 64 KiB, and larger ones get their own
 * allocation.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.channel.frame.AckFrame
import com.intellij.platform.split.connection.channel.frame.Frame
import com.intellij.platform.split.connection.channel.frame.FrameException
import com.intellij.platform.split.connection.channel.frame.FrameFactory
import com.intellij.platform.split.connection.channel.frame.FrameResult
import com.intellij.platform.split.connection.heartbeat.ChannelListener
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

class ChannelTransport(
  private val lifetime: Lifetime,
  channelName: String,
  internal val channel: ByteChannel
) : Transport, ChannelListener {
  /**
   * Built by putting a decoded constant in front of channelName, and used as the prefix of every
   * log message.
   */
  internal val name: String = "${decodeString(-1306611948, 1306604880, 68765414774548L.toInt())}$channelName"
  override fun getName(): String = name

  private val frames = Signal<Frame>(decodeString(-1306611949, 1306593968, 68765414774548L.toInt()), MutableSharedFlow())
  /**
   * Channel.UNLIMITED lets send never suspend, so enqueueFrame does not wait on a slow consumer.
   */
  internal val incoming = Queue<Frame>(decodeString(-1306611950, 1306598022, 68765414774548L.toInt()), Channel(Channel.UNLIMITED))
  private val errorFlow = Signal<Throwable>(decodeString(-1306611951, -1306615769, 68765414774548L.toInt()), MutableSharedFlow())
  internal val errors = Queue<Throwable>(decodeString(-1306611952, 1306604003, 68765414774548L.toInt()), Channel(Channel.UNLIMITED))

  /**
   * Logs the close cause of each queue, which is null on a normal close.
   */
  init {
    incoming.channel.invokeOnClose { e ->
      if (logger.isDebugEnabled) logger.debug("$name${decodeString(232381373, 232381922, 53695913501595L.toInt())}$e")
    }
    errors.channel.invokeOnClose { e ->
      if (logger.isDebugEnabled) logger.debug("$name${decodeString(1811843956, 1811845097, 10348388086609L.toInt())}$e")
    }
  }

  /**
   * Compare-and-set on these flags lets start and close act at most once, even when called from
   * several threads.
   */
  private val started = AtomicBoolean(false)
  private fun isStarted(): Boolean = started.get()
  private val closed = AtomicBoolean(false)
  private fun isClosed(): Boolean = closed.get()

  /**
   * The frame buffer is rewound, so the bytes sent run from position 0 to its limit, whatever
   * position the caller left.
   */
  override fun writeFrame(frame: Frame) {
    val buffer = frame.buffer()
    buffer.rewind()
    val bufferSize = buffer.remaining()

    val headerSize = HEADER_SIZE

    val frameSize = headerSize + bufferSize
    if (logger.isTraceEnabled) logger.trace("$name${decodeString(-1461329528, 1461343486, 43759960430978L.toInt())}$bufferSize${
      decodeString(-1461329525, 1461328549, 43759960430978L.toInt())
    }")
    // Avoid large buffer allocation
    val sendBuffer = if (frameSize > MAX_BUFFER_SIZE) {
      // For example, a 65533-byte payload gives 65537 bytes, one more than the 65536-byte
      // thread-local buffer, so a fresh buffer is used.
      ByteBuffer.allocate(frameSize)
    } else {
      // The slice starts at position 0 of the thread-local buffer and is limited to the frame, so
      // leftover bytes beyond frameSize are never written.
      sendBuffers.get().slice().also { it.limit(frameSize) }
    }
    // Length prefix counts only the payload, not the 4 header bytes.
    sendBuffer.putInt(bufferSize)
    sendBuffer.put(buffer)
    // Rewinding makes the header and payload the bytes that writeAll sends.
    sendBuffer.rewind()

    // The channel may already be closed; skip the frame without throwing
    if (!channel.isOpen) {
      if (logger.isTraceEnabled) logger.trace("$name${decodeString(-1461329526, 1461346189, 43759960430978L.toInt())}")
      return
    }

    // A false result from writeAll becomes an IllegalStateException for the caller.
    val result = channel.writeAll(sendBuffer)
    check(result) { "$name${decodeString(-1461329523, 1461335431, 43759960430978L.toInt())}" }
  }

  /**
   * The filter is checked before the handler, so the handler gets only frames it accepts.
   */
  override fun subscribeFrames(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit) {
    frames.collectFlow(lifetime, filter, handler)
  }

  override fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) {
    errorFlow.collectFlow(lifetime, handler = handler)
  }

  /**
   * A second call only logs a warning, so the pump coroutines are launched once.
   */
  override fun start() {
    if (!started.compareAndSet(false, true)) {
      logger.warn("$name${decodeString(-2114634151, 2114647028, 64783172060747L.toInt())}")
      return
    }
    incoming.pumpFlow(frames, lifetime)
    errors.pumpFlow(errorFlow, lifetime)
  }

  /**
   * Suspends until a frame is queued and skips AckFrame entries by calling itself again, so the
   * caller only gets FrameResult values; any other frame type throws FrameException.
   */
  @Throws(FrameException::class)
  override suspend fun readFrame(): FrameResult {
    // Direct reads are only allowed before start, because afterwards the pump takes frames from
    // the same queue.
    check(!isClosed()) { decodeString(873414319, 873414017, 40751523120830L.toInt()) }
    check(!isStarted()) { decodeString(873414318, 873405529, 40751523120830L.toInt()) }
    when (val result = incoming.channel.receive()) {
      is FrameResult -> {
        if (logger.isTraceEnabled) logger.trace("$name${decodeString(873414313, -873423346, 40751523120830L.toInt())}$result")
        return result
      }
      is AckFrame -> return readFrame()
      else -> throw FrameException(FrameResult::class.java, result)
    }
  }

  /**
   * The channel must still be open or this throws; repeat calls after the flag is set only log,
   * and the actual shutdown runs asynchronously on the IO dispatcher.
   */
  override fun close() {
    if (logger.isDebugEnabled) logger.debug("$name${decodeString(-1310806821, -1310787986, 73665968264398L.toInt())}")
    check(channel.isOpen) { "$name${decodeString(-1310806822, -1310814656, 73665968264398L.toInt())}$channel" }
    if (!closed.compareAndSet(false, true)) {
      logger.info("$name${decodeString(-1310806827, 1310804675, 73665968264398L.toInt())}")
      return
    }
    lifetime.launch(Dispatchers.IO, CoroutineStart.DEFAULT, ShutdownCoroutine(this))
  }

  /**
   * Read frame from the channel synchronously, any error will be propagated to the caller, and none will be handled
   */
  internal fun readFrameSync(): Frame? {
    // Reading the header
    val receiveBuffer: ByteBuffer = receiveBuffers.get()
    // The thread-local buffer is reused for every read on this thread, so its position is reset
    // first.
    receiveBuffer.rewind()
    val buffer = receiveBuffer.slice().apply { limit(HEADER_SIZE) }
    if (!channel.isOpen) {
      logger.warn("$name${decodeString(-1674240597, -1674097257, 126910314407345L.toInt())}")
      return null
    }
    // A false result (channel closed or incomplete header) ends reading with null instead of an
    // exception.
    val result = channel.readAll(buffer)
    if (!result) {
      logger.warn("$name${decodeString(-1674240600, -1674095166, 126910314407345L.toInt())}")
      return null
    }
    receiveBuffer.rewind()
    // getInt reads from position 0, which holds the header bytes just filled through the slice.
    val bufferSize = receiveBuffer.getInt()
    // A negative length or one above MAX_FRAME_SIZE throws IllegalStateException; for example, a
    // header of 300000001 fails.
    if (bufferSize < 0) error("$name${decodeString(-1674240599, -1674093622, 126910314407345L.toInt())}$bufferSize")
    if (bufferSize > MAX_FRAME_SIZE) error("$name${decodeString(-1674240594, 1674221283, 126910314407345L.toInt())}$bufferSize${
      decodeString(-1674240593, 1674234277, 126910314407345L.toInt())
    }")
    // Payloads up to 64 KiB overwrite the same thread-local buffer, header included; a 70000-byte
    // payload gets a new 70000-byte buffer.
    val frameBuffer = if (bufferSize <= MAX_BUFFER_SIZE) {
      receiveBuffer.also { it.rewind() }
    } else {
      // Avoid large buffer allocation
      ByteBuffer.allocate(bufferSize)
    }
    // Limiting the slice to bufferSize makes readAll read exactly this payload and none of the
    // next frame.
    val bufferSlice = frameBuffer.slice().apply { limit(bufferSize) }
    val result2 = channel.readAll(bufferSlice)
    check(result2) { "$name${decodeString(-1674240595, -1674095716, 126910314407345L.toInt())}$bufferSize" }
    frameBuffer.rewind()
    // For payloads up to 64 KiB, this slice is backed by the thread-local buffer.
    val frameBufferSlice = frameBuffer.slice().apply { limit(bufferSize) }
    val frame = FrameFactory.read(frameBufferSlice)
    if (logger.isTraceEnabled) logger.trace("$name${decodeString(-1674240622, 1674233169, 126910314407345L.toInt())}$frame")
    return frame
  }

  internal suspend fun enqueueFrame(frame: Frame) {
    sendTo(incoming, frame)
  }

  internal suspend fun enqueueError(t: Throwable) {
    sendTo(errors, t)
  }

  /**
   * Suspends only if the queue channel is not unlimited; both queues here are unlimited.
   */
  private suspend fun <T : Any> sendTo(queue: Queue<T>, t: T) {
    if (logger.isTraceEnabled) logger.trace("$name${decodeString(-1905843573, 1905932893, 130006754113675L.toInt())}${queue.name}${
      decodeString(-1905843574, -1905852799, 130006754113675L.toInt())
    }$t")
    queue.channel.send(t)
  }

  /**
   * MutableSharedFlow() has no replay, so a collector sees only values emitted after it
   * subscribes; hence the warning when subscribing after start.
   */
  private fun <T> Signal<T>.collectFlow(lifetime: Lifetime, filter: (T) -> Boolean = { true }, handler: (T) -> Unit) {
    if (logger.isDebugEnabled) logger.debug("${decodeString(293986603, -293980363, 34218298415371L.toInt())}${this@collectFlow.name}")
    if (isStarted()) logger.warn("${this@ChannelTransport.name}${decodeString(293986604, 293986192, 34218298415371L.toInt())}")
    lifetime.launch(Dispatchers.IO, CoroutineStart.DEFAULT, CollectCoroutine(this, filter, handler))
  }

  /**
   * Runs PumpCoroutine within the lifetime, with this queue as source and the signal as target.
   */
  private fun <T> Queue<T>.pumpFlow(flow: Signal<T>, lifetime: Lifetime) {
    lifetime.launch(Dispatchers.IO, CoroutineStart.DEFAULT, PumpCoroutine(this, flow, this@ChannelTransport))
  }

  companion object ChannelTransportCompanion {
    private val logger: Logger = logger<ChannelTransport>()

    private fun createReceiveBuffer() = ByteBuffer.allocate(MAX_BUFFER_SIZE)

    private fun createSendBuffer() = ByteBuffer.allocate(MAX_BUFFER_SIZE)

    /**
     * Per-thread buffers let concurrent readers and writers on different threads avoid sharing one
     * buffer.
     */
    private val receiveBuffers: ThreadLocal<ByteBuffer> = ThreadLocal.withInitial(::createReceiveBuffer)
    private val sendBuffers: ThreadLocal<ByteBuffer> = ThreadLocal.withInitial(::createSendBuffer)

    private const val MAX_BUFFER_SIZE = 64 * 1024

    private const val HEADER_SIZE = 4

    /**
     * Upper bound on the payload length accepted from the header.
     */
    private const val MAX_FRAME_SIZE = 300000000

    private const val NO_FLAGS: Int = 0x0

    private val stringTable: Array<String?> = arrayOfNulls<String>(40)
    private val stringCache: Array<String?> = arrayOfNulls<String>(40)
    private val DECODE_TABLE: IntArray = intArrayOf(
                  111,  238,  134,  246,  40,  122,  239,  147, 
                  136,  228, 24,  128,  225,  203,  227,  212, 
                  79,  8, 49,  69,  13,  229, 16,  75, 
                  127,  250,  245,  159,  252, 91,  162,  157, 
                  28,  9,  231,  141,  2, 115,  145,  192, 
                  214,  213, 30,  37, 10, 20,  183, 26, 
                  175,  71,  144,  168,  177,  36,  107,  97, 
                  190,  87,  234,  236,  197, 15, 235,  152, 
                  241,  165,  208,  73,  243,  170,  96, 58, 
                  198, 19, 33,  149,  146,  223,  180,  140, 
                  77,  85,  186,  32,  176, 25, 233,  105, 
                  61,  253,  123, 126,  118,  6,  68,  84, 
                  174,  5,  150,  88,  167, 54,  41,  166, 
                  220, 18, 101,  112,  139,  142,  230,  160, 
                  249,  64,  102,  1,  171,  200, 55, 207, 
                  215, 17,  86,  103,  218,  199,  226,  121, 
                  247,  110,  120, 47, 57,  34,  78,  130, 
                  59,  90,  251,  124,  158, 3,  148,  189, 
                  44,  39,  137,  187, 53,  191,  255, 48, 
                  74, 27,  210,  7,  193,  232,  240,  201, 
                  204, 52,  131, 80,  237,  205,  0,  35, 
                  108,  104,  153,  202,  206,  45,  182,  154, 
                  94,  116,  135, 66,  221,  185,  129, 65, 
                  109,  117, 89,  93, 92,  222,  114, 43, 
                  62, 83, 95,  155, 42,  161,  211,  151, 
                  169,  98,  125, 56,  178,  224,  173, 12, 
                  179,  113,  188, 82,  133,  181, 23,  172, 
                  46, 72,  219,  106,  164,  194, 14, 81, 
                  254,  60,  50,  156,  244,  63, 21,  163, 
                  242, 22,  217, 11,  184,  195, 4,  209, 
                  196, 67,  38,  31,  132, 29,  119,  100, 
                  70,  138,  216, 51,  99, 76,  248,
    )

    // Decodes and caches one of the encoded string constants of this class
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // The slot mixes id, seed and a fixed constant, keeping the low 16 bits.
      val slot: Int = ((id xor seed) xor 30723) and 65535
      // Decodes once per slot; later calls return the cached interned string.
      if (stringCache[slot] == null) {
        val chars: CharArray = stringTable[slot]!!.toCharArray()
        // The low byte of the first stored char selects the offset; getOrElse yields 143 for an
        // index past the table's end.
        val tableIndex: Int = chars[0].code and 255
        val offset: Int = DECODE_TABLE.getOrElse(tableIndex) { 143 }
        // The even-position key is the low byte of key xor seed minus the offset, wrapped into
        // 0..255; for example, 10 minus 20 gives -10, which wraps to 246.
        var evenKey: Int = ((key xor seed) and 255) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key uses the second byte of key xor seed in the same way.
        var oddKey: Int = (((key xor seed) and 65535) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each keep their own running key.
        for (index in chars.indices) {
          val c: Char = chars[index]
          if (index % 2 == 0) {
            chars[index] = (c.code xor evenKey).toChar()
            // After each char, its key becomes an 8-bit rotate right by 3 xored with the decoded
            // char, so each output depends on the chars before it at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 255
          } else {
            chars[index] = (c.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 255
          }
        }
        // Interning means equal decoded strings share one instance.
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }
  }
}
