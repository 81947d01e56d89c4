package com.jetbrains.codeWithMe.protocol

/** The protocol version a connection speaks. */
data class ProtocolInfo(val version: Int)
