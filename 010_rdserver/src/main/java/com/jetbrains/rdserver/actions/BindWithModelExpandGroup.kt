/*
 * Binds one update request to a host; running it suspends until the host expands that group,
 * possibly returning null.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

class BindWithModelExpandGroup(private val host: BackendAsyncActionHost, private val request: AsyncActionUpdateRequest) {

    suspend fun run(): AsyncActionGroupExpandResponse? {
        return host.expandGroup(request)
    }
}
