/*
 * Exposes one client session's account data as reactive properties and forwards account requests
 * over that session's protocol model as suspending calls. Each request converts its arguments into
 * model parameter objects, awaits the remote call through startSuspending, and maps the reply back
 * with fromModel.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.core.protocol

class BackendJbaInfoModelHost(private val session: ClientAppSession) {

  /**
   * Null when there is no auth data or it carries no user.
   */
  val userData: IPropertyView<JBAccountInfoService.JBAData?> =
    jbaInfoModel.jbaAuthData.map { jbaAuthData -> jbaAuthData?.jbaUser?.fromModel() }

  val idToken: IPropertyView<String?> =
    jbaInfoModel.jbaAuthData.map { jbaAuthData -> jbaAuthData?.idToken }

  /**
   * This getter has no backing field, so each access reads session.protocol again, and the
   * property initializers above can use it even though it is declared after them.
   */
  private val jbaInfoModel get() = session.protocol.jbaInfoModel

  suspend fun getServiceConfiguration(): JBAccountInfoService.JbaServiceConfiguration =
    jbaInfoModel.getServiceConfiguration.startSuspending(Unit).fromModel()

  suspend fun performLogin(loginMode: JBAccountInfoService.LoginMode, authProviderId: String?): JBAccountInfoService.LoginResult =
    jbaInfoModel.performLogin.startSuspending(LoginParams(loginMode.toModel(), authProviderId)).fromModel()

  suspend fun getAvailableLicenses(productCode: String): JBAccountInfoService.LicenseListResult =
    jbaInfoModel.getAvailableLicenses.startSuspending(GetLicensesParams(productCode)).fromModel()

  /**
   * The model constructor takes the consent options before the product code.
   */
  suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): JBAccountInfoService.LicenseListResult =
    jbaInfoModel.issueTrialLicense.startSuspending(IssueTrialLicenseParams(consentOptions, productCode)).fromModel()

  /**
   * Reuses GetLicensesParams because the dry run needs only the product code.
   */
  suspend fun dryRunIssueTrialLicense(productCode: String): JBAccountInfoService.LicenseListResult =
    jbaInfoModel.issueTrialLicenseDryRun.startSuspending(GetLicensesParams(productCode)).fromModel()

  suspend fun recordAgreementAcceptance(
    productCode: String,
    documentName: String,
    acceptedVersion: Version,
  ): JBAccountInfoService.AgreementAcceptanceResult =
    jbaInfoModel.recordAgreementAcceptance.startSuspending(
      RecordAgreementAcceptanceParams(productCode, documentName, acceptedVersion.toString())
    ).fromModel()

  companion object {
    // Yields the instance registered as a service of this particular session.
    fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost = session.service()
  }
}
