package com.jetbrains.thinclient.connection

/** Whether a first connection still lives, is being restarted, or has ended. */
enum class ConnectionState { NOT_TERMINATED, RESTARTING, TERMINATED }
