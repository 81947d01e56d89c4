/*
 * Declares a closed, module-internal set of connection states, so `when` over them can be
 * exhaustive.
 */
package com.intellij.platform.split.connection.state

internal sealed interface ConnectionState
