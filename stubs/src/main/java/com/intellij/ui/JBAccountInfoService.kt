// Stand-in for the IDE host's account service types (a sign-in service is not rebuilt: the types only).
package com.intellij.ui

import com.intellij.util.messages.Topic
import java.time.Instant

interface JBAccountInfoService {
  data class JBAData @JvmOverloads constructor(val id: String, val loginName: String?, val email: String?,
                                               val presentableName: String? = null)

  data class JbaServiceConfiguration @JvmOverloads constructor(val accountUrl: String?, val authUrl: String? = null,
                                                               val clientId: String? = null,
                                                               val oauthProviders: List<JbaOAuthProvider> = emptyList())

  data class JbaOAuthProvider(val id: String?, val name: String?, val authUrl: String?, val iconUrl: String?)

  enum class LoginMode { AUTO, MANUAL }

  data class LoginResult(val user: JBAData?)

  data class LicenseListResult(val licenses: List<String>) {
    data class LicenseList(val licenses: List<JbaLicense>)
  }

  data class JbaLicense(val licenseId: String?, val productCode: String?, val licenseKind: LicenseKind?,
                        val licenseeType: LicenseeType?, val licensePack: LicensePack?, val licensedTo: String?,
                        val expiresOn: Instant?)

  enum class LicenseKind { TRIAL, FREE, STANDARD }

  enum class LicenseeType { COMPANY, INDIVIDUAL, STUDENT, CLASSROOM, UNKNOWN }

  enum class LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }

  interface AuthStateListener {
    fun authStateChanged(newState: JBAData?)

    companion object {
      @JvmField
      val TOPIC: Topic<AuthStateListener> = Topic(AuthStateListener::class.java)
    }
  }

  data class AgreementAcceptanceResult(val accepted: Boolean)
}
