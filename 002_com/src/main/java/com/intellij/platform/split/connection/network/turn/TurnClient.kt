package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.AllocationInfo
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.usingNested
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.TransportAddress
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.security.LongTermCredential
import org.ice4j.security.LongTermCredentialSession
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Client of a TURN server at [server], talking through [socket]: allocates a relayed address, installs
 * permissions and binds channels to peers, and keeps them up while [lifetime] lasts (see [TurnClientKeepAlive]).
 *
 * Requests use the long-term [credential]: a request the server refuses as unauthorized (401) or with a stale
 * nonce (438) is sent once more with the realm and nonce of that answer.
 */
class TurnClient(
  private val lifetime: Lifetime,
  val socket: DatagramSocketWrapper,
  private val server: TransportAddress,
  private val credential: LongTermCredential,
  private val responseTimeout: Duration = Duration.ofSeconds(5),
) {
  val isKeepAliveThreadRunning: AtomicBoolean = AtomicBoolean(false)

  private val stunStack = StunStack()
  private val permissionsRefreshAt = ConcurrentHashMap<TransportAddress, Long>()

  @Volatile
  private var session: LongTermCredentialSession? = null

  @Volatile
  private var allocation: AllocationInfo? = null

  init {
    lifetime.onTermination {
      allocation?.release()
      stunStack.shutDown()
    }
  }

  fun getActiveAllocationOrNull(): AllocationInfo? = allocation

  suspend fun allocate(): AllocationInfo {
    sendRequest(
      ALLOCATE,
      { MessageFactory.createAllocateRequest(UDP_PROTOCOL, false) },
      { AllocateTurnRequest(this)(it) },
      { AllocateWithAuthTurnRequest(this)(it) },
    )
    return allocation ?: throw TurnError("$ALLOCATE succeeded without an allocation")
  }

  fun activateAllocationFromSuccessResponse(message: Message) {
    val relayedAddress = TurnAttributeCollector.getRelayedAddress(message)
    val seconds = TurnAttributeCollector.getLifetime(message) ?: DEFAULT_ALLOCATION_LIFETIME_SECONDS
    allocation?.release()
    allocation = AllocationInfo(relayedAddress, lifetime.createNested(), seconds)
    logger.info("Allocated $relayedAddress on $server for $seconds s")
  }

  suspend fun refreshAllocation() {
    val info = allocation ?: throw TurnError("$REFRESH: no allocation")
    sendRequest(REFRESH, { MessageFactory.createRefreshRequest(DEFAULT_ALLOCATION_LIFETIME_SECONDS) }, onSuccess = { response ->
      val seconds = TurnAttributeCollector.getLifetime(response) ?: DEFAULT_ALLOCATION_LIFETIME_SECONDS
      if (seconds == 0) {
        info.release()
      }
      else {
        info.updateLifetimeFromNow(seconds)
      }
      response
    })
  }

  suspend fun createPermission(peer: TransportAddress) {
    sendRequest(CREATE_PERMISSION, { MessageFactory.createCreatePermissionRequest(peer, it) }, onSuccess = {
      CreatePermissionTurnRequest(this, peer)(it)
    })
  }

  fun updatePeerPermissions(peer: TransportAddress) {
    permissionsRefreshAt[peer] = System.currentTimeMillis() + PERMISSION_LIFETIME_MILLIS / 2
  }

  suspend fun channelBind(channelNumber: Char, peer: TransportAddress) {
    sendRequest(
      CHANNEL_BIND,
      { MessageFactory.createChannelBindRequest(channelNumber, peer, it) },
      { ChannelBindTurnRequest(this, channelNumber, peer)(it) },
      { ChannelBindWithNonceTurnRequest(this, channelNumber, peer)(it) },
    )
  }

  fun getOrPutChannelInfo(channelNumber: Char, peer: TransportAddress): ChannelInfo =
    socket.peersByChannel.getOrPut(channelNumber) { ChannelInfo(channelNumber, peer) }

  /**
   * Sends the request made by [create] (given its transaction id) and passes the success response to [onSuccess],
   * or, when it only succeeds on the second try with the server's realm and nonce, to [onSuccessWithNonce].
   */
  private suspend fun sendRequest(
    name: String,
    create: (ByteArray) -> Request,
    onSuccess: suspend (Message) -> Message,
    onSuccessWithNonce: suspend (Message) -> Message = onSuccess,
  ): Message {
    val first = exchange(name, create)
    if (Message.isSuccessResponseType(first.messageType)) {
      return onSuccess(first)
    }
    val code = TurnAttributeCollector.getErrorCode(first)
    if (code != UNAUTHORIZED && code != STALE_NONCE) {
      throw errorOf(name, first)
    }
    updateSession(name, first)
    val second = exchange(name, create)
    if (Message.isSuccessResponseType(second.messageType)) {
      return onSuccessWithNonce(second)
    }
    throw errorOf(name, second)
  }

  private fun updateSession(name: String, response: Message) {
    val nonce = TurnAttributeCollector.getNonce(response) ?: throw TurnError("$name: no nonce in $response")
    val current = session
    val realm = TurnAttributeCollector.getRealm(response)
    if (current != null && (realm == null || current.realmEquals(realm))) {
      current.setNonce(nonce)
      return
    }
    val newSession = LongTermCredentialSession(credential, realm ?: throw TurnError("$name: no realm in $response"))
    newSession.setNonce(nonce)
    current?.let { stunStack.credentialsManager.unregisterAuthority(it) }
    stunStack.credentialsManager.registerAuthority(newSession)
    session = newSession
  }

  private suspend fun exchange(name: String, create: (ByteArray) -> Request): Message {
    val transactionId = TransactionID.createNewTransactionID().bytes
    val request = TurnRequestCreator.create(name) { create(transactionId).also { it.transactionID = transactionId } }
    session?.addAttributes(request)
    val bytes = request.encode(stunStack)
    return lifetime.usingNested { nested ->
      val response = CompletableFuture<Message>()
      socket.adviseOnSpecificAddressPackets(nested, server) { packet ->
        val message = try {
          Message.decode(packet, 0, packet.size)
        }
        catch (e: StunException) {
          return@adviseOnSpecificAddressPackets
        }
        if (message.transactionID.contentEquals(transactionId)) {
          response.complete(message)
        }
      }
      socket.send(bytes, server)
      try {
        withTimeout(responseTimeout) { response.await() }
      }
      catch (e: TimeoutCancellationException) {
        throw TurnError("$name: no answer from $server in $responseTimeout", e)
      }
    }
  }

  private fun errorOf(name: String, response: Message): TurnError =
    TurnError("$name refused by $server: ${TurnAttributeCollector.getErrorCode(response)} ${TurnAttributeCollector.getErrorReason(response)}")

  companion object {
    val logger: Logger = logger<TurnClient>()

    private const val ALLOCATE = "Allocate"
    private const val REFRESH = "Refresh"
    private const val CREATE_PERMISSION = "CreatePermission"
    private const val CHANNEL_BIND = "ChannelBind"

    private const val UDP_PROTOCOL: Byte = 17
    private const val DEFAULT_ALLOCATION_LIFETIME_SECONDS = 600
    private const val PERMISSION_LIFETIME_MILLIS = 300_000L
    private val UNAUTHORIZED = ErrorCodeAttribute.UNAUTHORIZED.code
    private const val STALE_NONCE = 438
  }
}
