// Stand-in for the host's generated protocol models of browser queries relayed from a client.
package com.jetbrains.rd.ide.model

data class RdCefFrame(val identifier: String, val name: String?, val url: String?)
data class RdCefQuery(val queryId: Long, val frame: RdCefFrame, val request: String, val persistent: Boolean)
sealed class RdCefQueryResponse
data class RdCefQuerySuccess(val response: String?) : RdCefQueryResponse()
data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()
