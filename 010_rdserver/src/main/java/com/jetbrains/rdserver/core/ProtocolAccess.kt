package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

/** The session's protocol, in the function form some callers use. */
fun ClientAppSession.getProtocol(): IProtocol = protocol
