// Stand-in for the front end's protocol of an application session: one protocol per session.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import java.util.Collections
import java.util.WeakHashMap

private val protocols = Collections.synchronizedMap(WeakHashMap<ClientAppSession, IProtocol>())

val ClientAppSession.protocol: IProtocol get() = protocols.getOrPut(this) { Protocol(name) }
