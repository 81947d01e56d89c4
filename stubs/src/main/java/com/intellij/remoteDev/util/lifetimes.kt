// Stand-in for the host's remote-development lifetime helpers.
package com.intellij.remoteDev.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Runs the action when the lifetime ends, or now when it has ended. */
fun Lifetime.onTerminationOrNow(action: () -> Unit) = onTermination(action)
