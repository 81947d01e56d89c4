/*
 * Binds one update request to a host so that running it fetches that request's child action
 * registrations, or null.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

class BindWithModelChildren(private val host: BackendAsyncActionHost, private val request: AsyncActionUpdateRequest) {

    suspend fun run(): List<ActionRegistrationModel>? {
        return host.getChildren(request)
    }
}
