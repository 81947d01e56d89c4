package com.intellij.platform.split.connection.core.model.info

/**
 * What is known of a connected client.
 */
class ClientInfo
