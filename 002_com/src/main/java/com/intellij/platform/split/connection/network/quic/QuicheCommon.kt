package com.intellij.platform.split.connection.network.quic

import com.ochafik.lang.jnaerator.runtime.NativeSize
import java.io.IOException

/** Conversions and error handling around the quiche C API. */
object QuicheCommon {
  private const val QUICHE_ERR_DONE = -1L

  private val errorNames = arrayOf(
    "DONE", "BUFFER_TOO_SHORT", "UNKNOWN_VERSION", "INVALID_FRAME", "INVALID_PACKET", "INVALID_STATE",
    "INVALID_STREAM_STATE", "INVALID_TRANSPORT_PARAM", "CRYPTO_FAIL", "TLS_FAIL", "FLOW_CONTROL", "STREAM_LIMIT",
    "FINAL_SIZE", "CONGESTION_CONTROL", "STREAM_STOPPED", "STREAM_RESET", "ID_LIMIT", "OUT_OF_IDENTIFIERS",
    "KEY_UPDATE",
  )

  /** The name of a quiche error code (-1 is DONE, -2 BUFFER_TOO_SHORT, ...). */
  fun getQuicheErrorName(code: Int): String = errorNames.getOrNull(-code - 1) ?: "UNKNOWN($code)"

  /** Throws when [result] is a quiche error code; [what] names the call. */
  fun assertQuicheError(what: String, result: Long) {
    if (result < 0) {
      throw IOException("$what: ${getQuicheErrorName(result.toInt())}")
    }
  }

  val Long.isQuicheErrDone: Boolean get() = this == QUICHE_ERR_DONE

  fun Byte.toBoolean(): Boolean = this != 0.toByte()

  fun Boolean.toByte(): Byte = if (this) 1 else 0

  fun Int.toNativeSize(): NativeSize = NativeSize(toLong())
}
