/*
 * Exception for transport failures; its message may be null and it has no cause.
 */
package com.intellij.platform.split.connection.property.heartbeat.exceptions

class TransportException(message: String?) : Exception(message) {

}
