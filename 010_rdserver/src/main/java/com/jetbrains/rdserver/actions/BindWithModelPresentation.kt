/*
 * Binds one update request to a host; running it suspends until the host returns the action's
 * presentation, which is never null.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel

class BindWithModelPresentation(private val host: BackendAsyncActionHost, private val request: AsyncActionUpdateRequest) {

    suspend fun run(): PresentationModel {
        return host.updateAction(request)
    }
}
