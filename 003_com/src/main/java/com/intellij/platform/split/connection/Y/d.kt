package com.intellij.platform.split.connection.Y

/**
 * The state of a transport connection that the client itself closed.
 */
class d
