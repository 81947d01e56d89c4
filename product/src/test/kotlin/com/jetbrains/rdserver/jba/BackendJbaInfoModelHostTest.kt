package com.jetbrains.rdserver.jba

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.gdpr.Version
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.JbaAuthDataModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendJbaInfoModelHostTest {
  private val protocol = Protocol("guest")
  private val client = protocol.jbaInfoModel
  private val host = BackendJbaInfoModelHost.getInstance(RemoteAppSessionImpl(ClientId("guest"), "guest", protocol, Property(true)))

  @Test
  fun relaysAccountCallsToTheClient() = runBlocking {
    client.getAvailableLicenses.set { LicenseListResultModel(listOf(it.productCode + "-licence")) }
    client.issueTrialLicense.set { LicenseListResultModel(listOf(it.productCode + "-trial") + it.consentOptions) }
    client.recordAgreementAcceptance.set { AgreementAcceptanceResultModel(it.acceptedVersion == "2.1" && it.documentName == "eua") }

    assertEquals(JBAccountInfoService.LicenseListResult(listOf("XY-licence")), host.getAvailableLicenses("XY"))
    assertEquals(JBAccountInfoService.LicenseListResult(listOf("XY-trial", "consent")), host.issueTrialLicense("XY", listOf("consent")))
    assertEquals(JBAccountInfoService.AgreementAcceptanceResult(true), host.recordAgreementAcceptance("XY", "eua", Version(2, 1)))
  }

  @Test
  fun userAndTokenFollowTheClientsAuthData() {
    assertEquals(null, host.userData.value)
    client.jbaAuthData.value = JbaAuthDataModel(JbaUserModel("1", "user", "user@example.org"), "token")
    assertEquals(JBAccountInfoService.JBAData("1", "user", "user@example.org"), host.userData.value)
    assertEquals("token", host.idToken.value)
  }
}
