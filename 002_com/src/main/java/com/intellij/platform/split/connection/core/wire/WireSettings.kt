package com.intellij.platform.split.connection.core.wire

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.core.model.info.ClientInfo
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Settings of one wire: the client it serves ([state]) and the session it lives in ([session]).
 */
class WireSettings(private val state: State, private val session: Session) {
  fun state(): State = state

  fun session(): Session = session

  class State(
    private val clientId: ClientId,
    private val id: String,
    val name: String,
    private val sizeInBytes: Long,
    private val clientInfo: ClientInfo?,
  ) {
    fun clientId(): ClientId = clientId

    fun id(): String = id

    fun sizeInBytes(): Long = sizeInBytes

    fun clientInfo(): ClientInfo? = clientInfo
  }

  class Session(val lifetime: Lifetime)
}
