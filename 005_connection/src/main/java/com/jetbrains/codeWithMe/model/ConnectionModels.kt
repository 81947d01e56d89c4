package com.jetbrains.codeWithMe.model

/** The lobby's answer to a session request. */
data class SessionResponse(val sessionId: String?, val error: String?)

/** A user taking part in a connection. */
data class UserDescriptor(val name: String, val avatarUrl: String?)
