package com.intellij.platform.split.connection.Y.I

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.M.d
import com.intellij.platform.split.connection.Y.N
import com.intellij.platform.split.connection.Y.U
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.map
import java.security.cert.X509Certificate

/**
 * The wire of a client's split connection over a transport: it checks the host's certificate with [handlePin] and
 * authenticates with [authHandler]; its messages flow once [M] is called.
 */
open class p(
  private val lifetime: Lifetime,
  override val scheduler: IScheduler,
  override val name: String,
  override val clientId: ClientId,
  private var transport: com.intellij.platform.split.connection.Y.M.I.N,
  private val reconnect: Boolean,
  private val handlePin: (com.intellij.platform.split.connection.Y.M.I.N, Any?, X509Certificate?) -> Boolean,
  private val authHandler: Any,
  private val connectionInfo: d.Address?,
) : N {
  @Volatile
  private var flowing = false

  override val connected: IPropertyView<Boolean> get() = transport.map { it == U }

  override fun Y(): com.intellij.platform.split.connection.Y.M.I.N = transport

  override fun Y(transport: com.intellij.platform.split.connection.Y.M.I.N) {
    this.transport = transport
  }

  override fun M() {
    flowing = true
  }
}
