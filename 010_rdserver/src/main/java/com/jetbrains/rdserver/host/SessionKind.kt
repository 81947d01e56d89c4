package com.jetbrains.rdserver.host

/**
 * Sealed base type of the session kinds.
 */
sealed interface SessionKind
