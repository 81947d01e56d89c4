package com.intellij.platform.split.connection.wire.storage.model

import com.intellij.platform.split.connection.wire.WireConnectionState
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.ISource

/**
 * A wire to a client: its state, whether it is connected, and the transport it currently runs on.
 */
interface Wire {
  fun connectionState(): ISource<WireConnectionState>

  val connected: IPropertyView<Boolean>

  fun transport(): WireTransport?
}
