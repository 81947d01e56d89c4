// Stand-in for the IDE host's progress steps: the stand-in host reports no progress and runs each step.
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope

class ProgressReporter

@Suppress("UnusedReceiverParameter")
suspend fun <T> ProgressReporter.itemStep(action: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.coroutineScope(action)

@Suppress("UNUSED_PARAMETER")
suspend fun <T> reportProgress(size: Int, action: suspend (ProgressReporter) -> T): T = action(ProgressReporter())

@Suppress("UNUSED_PARAMETER")
suspend fun <T> indeterminateStep(text: String?, action: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.coroutineScope(action)
