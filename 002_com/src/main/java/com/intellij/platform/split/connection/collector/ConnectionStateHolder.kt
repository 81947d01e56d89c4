/*
 * Keeps a connection state in a replaying shared flow and lets only allowed state changes reach
 * it. Callers push candidate states through publishState into an event flow. A coroutine launched
 * at construction checks each one against the current state and forwards accepted ones to the
 * state flow. A second coroutine passes every state on that flow to the subclass's handleState,
 * starting with the initial NotConnected state emitted at construction.
 */
package com.intellij.platform.split.connection.collector

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first

/**
 * Holds the current connection state and validates transitions between states.
 */
abstract class ConnectionStateHolder(protected val scope: CoroutineScope) {
  /**
   * The accepted-state flow: its single replay slot always holds the latest state, which is what
   * getCurrentState reads and what new subscribers of getStates receive first.
   */
  private val stateFlow = MutableSharedFlow<ConnectionStateKind>(
    replay = REPLAY_COUNT,
    extraBufferCapacity = BUFFER_CAPACITY
  )
  /**
   * Candidate states from publishState wait here until the validating collector in init checks
   * them; emit suspends only when that collector falls more than BUFFER_CAPACITY events behind.
   */
  internal val stateEvents = MutableSharedFlow<ConnectionStateKind>(
    replay = REPLAY_COUNT,
    extraBufferCapacity = BUFFER_CAPACITY
  )

  /**
   * Writable alias of stateFlow; the validating collector emits through it, while outside callers
   * get only the read-only view from getStates.
   */
  internal val mutableState: MutableSharedFlow<ConnectionStateKind>
    get() = stateFlow

  /**
   * Prepended to every debug message so that log lines from different holders can be told apart.
   */
  abstract val tag: String

  /**
   * Called once for each accepted state, in emission order, from a coroutine in scope.
   */
  abstract suspend fun handleState(state: ConnectionStateKind)
  abstract suspend fun onExit(exitCode: Int, message: String?)

  companion object {
    // Substitution table used when decoding entries of the packed string table.
    private val stringKeys = intArrayOf(
      98, 230, 69, 255, 21, 76, 17, 75, 174, 73,
      20, 56, 15, 77, 6, 201, 238, 167, 59, 103,
      106, 116, 195, 49, 214, 137, 33, 94, 141, 224,
      221, 122, 208, 154, 236, 149, 206, 29, 191, 198,
      121, 108, 192, 91, 251, 45, 169, 72, 246, 39,
      128, 147, 126, 28, 7, 97, 38, 252, 163, 138,
      181, 4, 35, 41, 194, 218, 131, 235, 202, 133,
      207, 82, 80, 136, 119, 185, 12, 132, 159, 130,
      27, 92, 157, 48, 68, 78, 123, 173, 184, 148,
      216, 227, 143, 84, 16, 105, 118, 34, 213, 212,
      179, 2, 42, 0, 153, 9, 25, 96, 24, 53,
      64, 217, 61, 104, 211, 62, 135, 117, 205, 220,
      223, 203, 146, 26, 101, 250, 40, 89, 66, 150,
      5, 13, 226, 70, 161, 239, 245, 197, 215, 152,
      71, 93, 193, 85, 88, 253, 187, 102, 178, 176,
      127, 222, 156, 100, 145, 199, 109, 65, 18, 83,
      240, 1, 63, 55, 30, 228, 8, 165, 111, 237,
      189, 112, 87, 19, 234, 190, 188, 54, 32, 210,
      219, 81, 168, 50, 244, 175, 51, 142, 58, 254,
      99, 160, 247, 155, 11, 172, 171, 86, 225, 248,
      67, 74, 129, 243, 52, 164, 229, 113, 125, 200,
      14, 249, 241, 120, 209, 242, 180, 57, 144, 124,
      158, 134, 3, 162, 22, 151, 115, 47, 23, 177,
      110, 43, 95, 140, 114, 166, 233, 60, 79, 170,
      186, 182, 204, 44, 232, 31, 231, 36, 196, 90,
      46, 37, 107, 10, 183, 139
    )
    // Built when the companion is first initialized, before any call to decodeString reads slots
    // from it.
    private val packedStrings: Array<String?> = unpackStrings()
    // One cached result per packed entry, so each entry is decoded at most once; it has the same
    // size as the table from unpackStrings.
    private val stringCache = arrayOfNulls<String>(9)

    private val logger = Logger.getInstance(Companion::class.java)

    private const val REPLAY_COUNT = 1
    private const val BUFFER_CAPACITY = 10
    // Seeded into stateFlow at construction, so a holder begins at NotConnected before any event
    // is published.
    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected

    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(9)
      val count = unpackInto(result, 0, "", 14, 10)
      unpackInto(result, count, "", 34, 99)
      return result
    }

    // Splits a packed table into length-prefixed chunks and undoes the per-character XOR.
    private fun unpackInto(target: Array<String?>, startIndex: Int, packed: String, firstLength: Int, key: Int): Int {
      // Each character's key is the call's key XORed with one of these seven values, chosen by the
      // character's position modulo 7.
      val masks = intArrayOf(26, 85, 9, 37, 24, 4, 57)
      var count = startIndex
      var length = firstLength
      var start = 0
      while (true) {
        val chars = packed.substring(start, start + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor masks[i % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        start += length
        if (start >= packed.length) return count
        // After the first chunk, the character after each chunk gives the length of the next one.
        length = packed[start].code
        start++
      }
    }

    // Lazily decodes one entry of the packed string table and caches it.
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot must land in 0..8, or the lookups into packedStrings and stringCache throw.
      val slot = (index xor seed xor 0x71f0) and 0xffff
      if (stringCache[slot] == null) {
        val chars = packedStrings[slot]!!.toCharArray()
        // The first stored character's low byte selects an offset from stringKeys, which both
        // running keys subtract.
        val offset = stringKeys[chars[0].code and 0xff]
        val mixed = key xor seed
        // A negative difference wraps into 0..255; for example, a low byte of 10 with an offset of
        // 30 gives 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Even and odd positions each carry their own key, which is rotated right by three
            // bits within a byte and mixed with the character just decoded, so each character
            // depends on those before it.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }
  }

  init {
    // tryEmit succeeds here because there are no subscribers yet and replay keeps the value; this
    // guarantees that first() in getCurrentState never waits.
    stateFlow.tryEmit(initialState)

    // A single collector checks events one at a time, so each event is checked against the state
    // left by the previous accepted event; a rejected event is dropped.
    scope.launch {
      stateEvents.collect { newState ->
        if (isTransitionAllowed(getCurrentState(), newState)) {
          mutableState.emit(newState)
        }
      }
    }
    // Delivery to handleState runs in its own coroutine, so a slow handler does not hold up
    // validation.
    scope.launch {
      mutableState.collect { state -> handleState(state) }
    }
  }

  fun getStates(): SharedFlow<ConnectionStateKind> = stateFlow.asSharedFlow()

  /**
   * Publishes [state] as an incoming state event.
   */
  suspend fun publishState(state: ConnectionStateKind) {
    // The message is decoded only when debug logging is on.
    if (logger.isDebugEnabled) {
      logger.debug("$tag${decodeString(180960638, 180961121, 110110257532047L.toInt())}$state")
    }
    stateEvents.emit(state)
  }

  /**
   * Returns the replayed latest value, not a future one.
   */
  suspend fun getCurrentState(): ConnectionStateKind = stateFlow.first()

  internal fun isTransitionAllowed(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    if (logger.isDebugEnabled) {
      logger.debug("$tag${decodeString(415188040, -415176301, 103264313882042L.toInt())}$currentValue${decodeString(415188041, -415197438, 103264313882042L.toInt())}$newValue")
    }

    // Any move into NotConnected throws, and so does any move out of Terminated to another state.
    // A repeat of the same state returns false and is ignored, except NotConnected, which throws.
    // For example, Connected to Faulted is accepted and reaches handleState, while Connected to
    // Connected is dropped.
    return when (currentValue) {
      is ConnectionStateKind.NotConnected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        else -> logInvalidTransition(currentValue, newValue)
      }
      is ConnectionStateKind.Connecting -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> false
        else -> true
      }
      is ConnectionStateKind.Connected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Connected -> false
        else -> true
      }
      is ConnectionStateKind.Faulted -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> false
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        else -> true
      }
      is ConnectionStateKind.Closed -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> false
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        else -> true
      }
      is ConnectionStateKind.Declined -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> false
        else -> true
      }
      is ConnectionStateKind.Terminated -> when (newValue) {
        is ConnectionStateKind.Terminated -> false
        else -> throwTerminatedTransition(currentValue, newValue)
      }
    }
  }

  /**
   * Its Nothing return type lets the call stand as a Boolean branch; the exception escapes the
   * collector coroutine launched in init.
   */
  @Suppress("SameParameterValue")
  private fun throwNotConnectedTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing {
    throw IllegalStateException("${decodeString(14776977, -14764448, 3367269108581L.toInt())}$currentState${decodeString(14776976, 14768769, 3367269108581L.toInt())}$newState")
  }

  /**
   * Logs an error but still returns true, so the listed transition is applied anyway.
   */
  private fun logInvalidTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    logger.error("${decodeString(-965228414, 965239828, 126996922743156L.toInt())}$currentState${decodeString(-965228415, -965220208, 126996922743156L.toInt())}$newState")
    return true
  }

  /**
   * Only reached from Terminated, when the new state is anything other than Terminated.
   */
  @Suppress("SameParameterValue")
  private fun throwTerminatedTransition(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing {
    throw IllegalStateException("${decodeString(1421602528, 1421603194, 42736346177303L.toInt())}$currentState${decodeString(1421602530, 1421594355, 42736346177303L.toInt())}$newState")
  }
}
