package com.intellij.platform.split.connection.M.Y

/**
 * A timeout, in milliseconds.
 */
class l(val millis: Long)
