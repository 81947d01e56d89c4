package com.intellij.cwm.auth

import com.intellij.cwm.plugin.options.EnterpriseAuthTokenResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Gives the enterprise auth tokens of a lobby, in the scope they are kept in. */
interface AuthTokenSource {
  interface AuthTokenProvider {
    val authTokenFlow: Flow<EnterpriseAuthTokenResult>
  }

  fun authTokenProvider(): AuthTokenProvider

  fun coroutineScope(): CoroutineScope
}
