// Stand-in for the IDE host's account service types (a sign-in service is not rebuilt: the types only).
package com.intellij.ui

interface JBAccountInfoService {
  data class JBAData(val id: String, val loginName: String?, val email: String?)

  data class JbaServiceConfiguration(val accountUrl: String?)

  enum class LoginMode { AUTO, MANUAL }

  data class LoginResult(val user: JBAData?)

  data class LicenseListResult(val licenses: List<String>)

  data class AgreementAcceptanceResult(val accepted: Boolean)
}
