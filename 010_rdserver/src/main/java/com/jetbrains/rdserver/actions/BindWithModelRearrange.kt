/*
 * Binds one rearrange request to a host; running it suspends until the host returns the rearranged
 * group expansion, or null.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest

class BindWithModelRearrange(private val host: BackendAsyncActionHost, private val request: AsyncActionRearrangeRequest) {

    suspend fun run(): AsyncActionGroupExpandResponse? {
        return host.rearrangeActions(request)
    }
}
