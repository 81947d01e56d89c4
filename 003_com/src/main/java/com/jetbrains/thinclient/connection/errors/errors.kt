package com.jetbrains.thinclient.connection.errors

import com.intellij.platform.split.connection.M.M.Y
import com.intellij.platform.split.connection.M.q

/** The connection could not be made. */
class ConnectionFailedException(message: String) : Exception(message)

/** The host refused the connection for [reason]. */
class ConnectionRefusedException(val reason: String) : Exception(reason)

/** A failure after which the client does not reconnect. */
class FatalConnectionException(message: String?) : Y(message)

/** No product descriptor matches the host's product. */
class ProductDescriptorNotFoundException(val productInfo: q) : Exception(productInfo.m())

/** The host does not take the client on a reconnection. */
class StringTable(message: String) : Exception(message)
