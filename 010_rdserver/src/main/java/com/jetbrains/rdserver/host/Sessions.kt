package com.jetbrains.rdserver.host

import com.intellij.openapi.client.ClientSession

/** The client session's own session object, a service of the client session. */
fun SessionBase.Companion.forClientSession(session: ClientSession): SessionBase = session.getService(SessionBase::class.java)
