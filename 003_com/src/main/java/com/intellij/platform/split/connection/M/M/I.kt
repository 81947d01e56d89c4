package com.intellij.platform.split.connection.M.M

/**
 * A connection the host rejected; it is not retried.
 */
class I(message: String?) : Exception(message)
