package com.intellij.platform.split.connection.network.turn

/** A TURN request that failed: the server refused it, did not answer, or sent something unusable. */
class TurnError(message: String, cause: Throwable? = null) : Exception(message, cause)
