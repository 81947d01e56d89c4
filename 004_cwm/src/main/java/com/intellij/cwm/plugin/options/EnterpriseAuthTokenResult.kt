package com.intellij.cwm.plugin.options

/** The outcome of asking an enterprise lobby for an auth token. */
sealed class EnterpriseAuthTokenResult {
  data class Token(val token: String) : EnterpriseAuthTokenResult()
  data class Failure(val message: String) : EnterpriseAuthTokenResult()
}
