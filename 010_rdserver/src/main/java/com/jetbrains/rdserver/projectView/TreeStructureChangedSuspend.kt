/*
 * Defers starting a sync from the stored root into a suspend call.
 */
package com.jetbrains.rdserver.projectView

internal class TreeStructureChangedSuspend(
    private val binding: BackendProjectViewPaneBinding,
    private val root: Any?
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A null root throws NullPointerException here.
        binding.startSyncingSuspending(root!!)
    }
}
