package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefQueryCallback
import kotlinx.coroutines.CompletableDeferred

internal val LOG: Logger = Logger.getInstance(BackendCefMessageRouter::class.java)

/** A pending query was cancelled, with the reason as its message. */
class OurCancellationException(message: String) : Exception(message)

/** A query callback whose answer a coroutine awaits. */
class CompletableCefQueryCallback(val browser: CefBrowser) : CefQueryCallback {
  private val response = CompletableDeferred<RdCefQueryResponse>()

  override fun success(response: String?) {
    this.response.complete(RdCefQuerySuccess(response))
  }

  override fun failure(errorCode: Int, errorMessage: String?) {
    response.complete(RdCefQueryFailure(errorCode, errorMessage))
  }

  fun cancel(reason: String) {
    response.completeExceptionally(OurCancellationException(reason))
  }

  suspend fun await(): RdCefQueryResponse = response.await()
}

/** The frame a client's query came from. */
fun RdCefFrame.fromModel(): CefFrame = object : CefFrame {
  override fun getIdentifier(): String = identifier
}
