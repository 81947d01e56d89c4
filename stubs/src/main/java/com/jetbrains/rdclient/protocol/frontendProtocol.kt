// Stand-in for the front end's protocol layer: the dispatcher that runs protocol messages, and the extension points
// that register serializers and initialize a new protocol (the stand-in host has none of them).
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

/** Runs protocol messages one at a time on its own thread, while the lifetime lives. */
class RdDispatcher(lifetime: Lifetime) : IScheduler {
  private val executor = Executors.newSingleThreadExecutor { Thread(it, "RdDispatcher").apply { isDaemon = true } }

  init {
    lifetime.onTermination { executor.shutdown() }
  }

  override fun queue(action: () -> Unit) = executor.execute(action)
}

interface RdStartUpSerializerRegistrar {
  fun register(serializers: Serializers)

  companion object {
    val EP_NAME = ExtensionPointName<RdStartUpSerializerRegistrar>("com.jetbrains.rdclient.startUpSerializerRegistrar")
  }
}

interface FrontendProtocolInitializer {
  fun initialize(protocol: IProtocol)

  companion object {
    val EP_NAME = ExtensionPointName<FrontendProtocolInitializer>("com.jetbrains.rdclient.protocolInitializer")
  }
}
