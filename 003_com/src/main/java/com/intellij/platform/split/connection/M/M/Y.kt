package com.intellij.platform.split.connection.M.M

/**
 * A connection failure that is not retried.
 */
open class Y(message: String?) : Exception(message)
