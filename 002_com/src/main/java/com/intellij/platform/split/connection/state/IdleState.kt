/*
 * Supplies one stateless, singleton connection state whose `toString` prints its own name.
 */
package com.intellij.platform.split.connection.state

internal data object IdleState : ConnectionState
