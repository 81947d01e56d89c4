package com.intellij.platform.split.connection.M.Y

/**
 * Timeouts of a connection.
 */
interface D
