package com.intellij.platform.split.connection.M.I

/**
 * A connection a factory opened.
 */
interface d
