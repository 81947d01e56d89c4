// Stand-in for the front end's application session lookup: the local session, there is no remote one here.
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsUtil

fun getFrontendSessionOrNull(application: Application): ClientAppSession? = ClientSessionsUtil.getCurrentSession(application)
