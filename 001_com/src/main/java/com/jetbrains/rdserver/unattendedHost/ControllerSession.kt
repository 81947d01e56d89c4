package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions

/** The client session that controls the unattended host: the first remote client joined, or null when none is. */
fun getControllerSessionOrNull(application: Application): ClientAppSession? = application.sessions(ClientKind.REMOTE).firstOrNull()

val Application.controllerSession: ClientAppSession
  get() = getControllerSessionOrNull(this) ?: error("No client controls the host")
