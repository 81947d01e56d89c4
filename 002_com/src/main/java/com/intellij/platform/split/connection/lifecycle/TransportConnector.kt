package com.intellij.platform.split.connection.lifecycle

/**
 * Connects transports; its class names the transport log.
 */
class TransportConnector
