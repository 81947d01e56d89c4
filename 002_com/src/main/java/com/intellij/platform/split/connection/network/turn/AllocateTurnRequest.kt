/*
 * Hands a message to the TURN client's allocation activation and returns the same message
 * unchanged.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message

internal class AllocateTurnRequest(private val turnClient: TurnClient) {
  operator suspend fun invoke(message: Message): Message {
    turnClient.activateAllocationFromSuccessResponse(message)
    return message
  }
}
