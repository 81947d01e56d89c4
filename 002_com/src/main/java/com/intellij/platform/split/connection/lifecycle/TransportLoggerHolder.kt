/*
 * Package-level logger for connection lifecycle code, registered under the TransportConnector
 * class.
 */
package com.intellij.platform.split.connection.lifecycle

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(TransportConnector::class.java)
