package com.intellij.cwm.auth

import com.intellij.cwm.plugin.options.EnterpriseAuthTokenResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

// Turns the owner's auth token flow into a state flow kept in the owner's own scope;
// the scope passed to the lambda is not used.
internal class AuthTokenStateLambda(private val authTokenSource: AuthTokenSource) : suspend (CoroutineScope) -> StateFlow<EnterpriseAuthTokenResult> {
  override suspend operator fun invoke(scope: CoroutineScope): StateFlow<EnterpriseAuthTokenResult> =
    authTokenSource.authTokenProvider().authTokenFlow
      .stateIn(authTokenSource.coroutineScope())
}
