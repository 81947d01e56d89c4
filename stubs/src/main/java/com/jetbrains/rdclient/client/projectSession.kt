// Stand-in for the front end's project session and its protocol model: the project's current session, whose
// protocol is its application session's.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol

val Project.frontendProjectSession: ClientProjectSession get() = ClientSessionsUtil.getCurrentSession(this)

val ClientProjectSession.protocolModel: IProtocol get() = appSession.protocol
