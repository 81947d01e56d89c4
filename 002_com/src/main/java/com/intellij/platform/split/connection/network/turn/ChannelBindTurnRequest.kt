/*
 * Handles a channel-bind reply by fetching or creating the client's entry for this channel number
 * and peer address, then marking it ACTIVE and restarting its lifetime from now.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import org.ice4j.TransportAddress
import org.ice4j.message.Message

internal class ChannelBindTurnRequest(
  private val turnClient: TurnClient,
  private val channelNumber: Char,
  private val peerAddress: TransportAddress
) {
  operator suspend fun invoke(message: Message): Message {
    val channelInfo = turnClient.getOrPutChannelInfo(channelNumber, peerAddress)
    channelInfo.state.set(ChannelState.ACTIVE)
    channelInfo.updateChannelLifetimeFromNow()
    return message
  }
}
