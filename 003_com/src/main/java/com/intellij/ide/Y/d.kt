package com.intellij.ide.Y

/**
 * The descriptor of a product the client runs as.
 */
interface d
