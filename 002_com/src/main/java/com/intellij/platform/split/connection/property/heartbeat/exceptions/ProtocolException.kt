/*
 * Exception for protocol errors; it carries a non-null message and no cause.
 */
package com.intellij.platform.split.connection.property.heartbeat.exceptions

class ProtocolException(message: String) : Exception(message) {
}
