package com.jetbrains.thinclient.settings

import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.services.IdeBackend
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities

class DataSharingSyncTest {
  private val project = ProjectManager.getInstance().defaultProject
  private val lifetime = Lifetime.Eternal.createNested()
  private val sent = CopyOnWriteArrayList<Boolean>().also { sent ->
    IdeBackend.getInstance(project).protocol.syncedSettingsModel.dataSharingEnabled.advise(lifetime) { sent.add(it) }
  }

  private fun flushUi() {
    repeat(3) { SwingUtilities.invokeAndWait {} }
  }

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    listOf("ide.region", "idea.frontend.controller").forEach { System.clearProperty(it) }
    UsageStatisticsPersistenceComponent.getInstance().setAllowed(false)
  }

  @Test
  fun withoutARegionTheControllerSendsItsConsentAndConsentChangesAreNot() = runBlocking {
    System.setProperty("idea.frontend.controller", "true")
    ClientDataSharingInitialSync().execute(project)
    ClientDataSharingSettingsSync().consentWritten()
    flushUi()
    assertEquals(listOf(false), sent)
  }

  @Test
  fun inARegionTheControllerSendsTheConsentAndAGuestSendsNothing() = runBlocking {
    System.setProperty("ide.region", "cn")
    UsageStatisticsPersistenceComponent.getInstance().setAllowed(true)
    ClientDataSharingInitialSync().execute(project)
    flushUi()
    assertEquals(emptyList<Boolean>(), sent, "a guest")

    System.setProperty("idea.frontend.controller", "true")
    ClientDataSharingInitialSync().execute(project)
    ClientDataSharingSettingsSync().consentWritten()
    flushUi()
    assertEquals(listOf(true, true), sent)
  }
}
