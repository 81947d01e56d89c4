package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId
import java.util.UUID

/**
 * The thin client's own client id, and the id its protocol's application session is created with.
 */
object ThinClientId {
  private val instance = ClientId("ThinClient-" + UUID.randomUUID())

  fun getInstance(): ClientId = instance

  fun getFakeProtocolId(): ClientId = ClientId("ThinClientProtocol")
}
