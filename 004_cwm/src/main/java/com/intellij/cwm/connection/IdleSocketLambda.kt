/*
 * Supplies a suspend callback taking a lifetime and a socket address whose body does nothing, so
 * invoking it returns at once.
 */
package com.intellij.cwm.connection

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

internal class IdleSocketLambda : suspend (Lifetime, InetSocketAddress) -> Unit {
  override suspend fun invoke(p1: Lifetime, p2: InetSocketAddress) {
  }
}
