/*
 * Updates the TURN client's permissions for the stored peer address when a create-permission reply
 * arrives, returning the message unchanged.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.TransportAddress
import org.ice4j.message.Message

internal class CreatePermissionTurnRequest(
  private val turnClient: TurnClient,
  private val transportPeerAddress: TransportAddress
) {
  operator suspend fun invoke(message: Message): Message {
    turnClient.updatePeerPermissions(transportPeerAddress)
    return message
  }
}
