// Stand-in for the host's generated protocol models of browser resources a client's browser loads from the host.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.RdCall

data class RdCefHeader(val name: String, val value: String)

data class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>)

data class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

/** The host's answer: status and headers, then the body read chunk by chunk through [nextDataChunk]. */
class RdCefResponse(
  val status: Int,
  val errorCode: Int,
  val statusText: String,
  val mimeType: String,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  val nextDataChunk = RdCall<Int, ByteArray>()
}

/** A client's browser whose resource requests the host serves. */
class RdCefBrowser {
  val resourceRequest = RdCall<RdCefResourceRequest, RdCefResponse>()
}
