package com.intellij.platform.split.connection.Y

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler

/**
 * A client's split connection: [Y] is the transport connection it currently runs on (whose value is the connection's
 * state), `Y(transport)` moves it onto another, and [M] lets its messages flow.
 */
interface N {
  val name: String

  val clientId: ClientId

  val scheduler: IScheduler

  val connected: IPropertyView<Boolean>

  fun Y(): com.intellij.platform.split.connection.Y.M.I.N

  fun Y(transport: com.intellij.platform.split.connection.Y.M.I.N)

  fun M()
}
