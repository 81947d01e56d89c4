package com.jetbrains.thinclient.connection2

/** What connecting through a link comes to. */
interface ConnectionResult

/** The connection is to be tried again. */
object ConnectionRetry : ConnectionResult

/** The host rejected the connection. */
object ConnectionRejected : ConnectionResult

/** The client's and the host's builds do not match. */
class IncompatibleVersion(val clientBuild: String, val hostBuild: String) : ConnectionResult

/** A connection made. */
typealias ClientConnection = com.jetbrains.thinclient.connection.ClientConnection
