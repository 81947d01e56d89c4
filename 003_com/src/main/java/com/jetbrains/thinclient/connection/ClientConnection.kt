package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.M.d
import com.intellij.platform.split.connection.M.q
import com.intellij.platform.split.connection.Y.N
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.auth.AuthorizationResult
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import java.security.cert.X509Certificate

/**
 * A thin client's connection to its host: the protocol over the wire [connection], the join link it was made with, the
 * host's certificate and what the host authorized.
 */
class ClientConnection(
  val connectionLifetime: Lifetime,
  private val protocol: IProtocol,
  val extListenerManager: ThinClientProtocolExtListenerManager,
  val connectionInfoProvider: d.Link,
  private val certificate: X509Certificate?,
  private val authorizationResult: AuthorizationResult,
  val connection: N,
  val protocolPingTracker: ProtocolPingTracker,
) : com.jetbrains.thinclient.connection2.ConnectionResult {
  /** Usage statistics know a connection by its link. */
  val statistics: Statistics = Statistics(connectionInfoProvider.remDevLink)

  fun getStatus(): AuthorizationResult = authorizationResult

  fun getProductInfo(): q = authorizationResult.productInfo

  fun getProtocol(): IProtocol = protocol

  fun getCertificate(): X509Certificate? = certificate

  class Statistics(val id: String)
}
