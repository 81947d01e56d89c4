package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.network.quic.QuicheCommon.assertQuicheError
import com.intellij.platform.split.connection.network.quic.QuicheCommon.toNativeSize
import com.sun.jna.Pointer
import java.time.Duration

/** A quiche configuration (`quiche_config`) for a client connection. */
class QuicheConfig {
  val pointer: Pointer = Quiche.library.quiche_config_new(QUICHE_PROTOCOL_VERSION)

  fun setCommonSensibleOptions(idleTimeout: Duration) {
    val library = Quiche.library
    library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
    library.quiche_config_set_initial_max_data(pointer, MAX_DATA)
    library.quiche_config_set_initial_max_stream_data_bidi_local(pointer, MAX_STREAM_DATA)
    library.quiche_config_set_initial_max_stream_data_bidi_remote(pointer, MAX_STREAM_DATA)
    library.quiche_config_set_initial_max_streams_bidi(pointer, MAX_STREAMS)
  }

  /** Sets the ALPN protocols, each written as its length byte and its bytes. */
  fun setSupportedProtocols(vararg protocols: String) {
    val wire = protocols.map { it.toByteArray(Charsets.US_ASCII) }.flatMap { listOf(it.size.toByte()) + it.toList() }.toByteArray()
    assertQuicheError("quiche_config_set_application_protos", Quiche.library.quiche_config_set_application_protos(pointer, wire, wire.size.toNativeSize()).toLong())
  }

  private companion object {
    private const val QUICHE_PROTOCOL_VERSION = 0x00000001
    private const val MAX_DATA = 10_000_000L
    private const val MAX_STREAM_DATA = 1_000_000L
    private const val MAX_STREAMS = 100L
  }
}
