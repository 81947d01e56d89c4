package com.jetbrains.rdserver.host

import com.intellij.platform.split.connection.Y.M.I.N
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

/**
 * Starts a client session on an established connection.
 */
interface ConnectionHost {
  fun startSession(lifetime: Lifetime, connection: N, scheduler: IScheduler, reconnect: Boolean)
}
