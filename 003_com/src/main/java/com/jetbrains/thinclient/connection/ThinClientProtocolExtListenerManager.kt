package com.jetbrains.thinclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * The protocol extensions of an application session, named [name], for a lifetime.
 */
class ThinClientProtocolExtListenerManager(val lifetime: Lifetime, val session: ClientAppSession, val protocol: IProtocol,
                                           val name: String)
