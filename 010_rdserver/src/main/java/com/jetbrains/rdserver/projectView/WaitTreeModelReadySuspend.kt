package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

internal class WaitTreeModelReadySuspend : suspend (CoroutineScope) -> Unit {
    // Does no work of its own; completes as soon as it runs.
    override suspend fun invoke(scope: CoroutineScope) {
        return
    }
}
