/*
 * When a data-sharing consent is written, reads the current usage-statistics permission and later,
 * on the UI thread, sends it to the backend of each open project. The permission is read before
 * invokeLater runs, so every project gets the same value.
 */
package com.jetbrains.thinclient.settings

import com.intellij.ide.gdpr.DataSharingSettingsChangeListener
import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.project.ex.ProjectManagerEx
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.getApplication
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rdclient.services.IdeBackend

class ClientDataSharingSettingsSync : DataSharingSettingsChangeListener {
  override fun consentWritten() {
    updateSendDataSettings()
  }

  private fun updateSendDataSettings() {
    val sendAllowed = UsageStatisticsPersistenceComponent.getInstance().isAllowed()

    getApplication().invokeLater {
      val regionKey = FrontendLocaleAndRegionExtListener.regionKey()
      for (project in ProjectManagerEx.getInstanceEx().getOpenProjects()) {
        // With no region key, or in a non-controller process, the whole callback exits and no
        // project is updated.
        if (regionKey == null) return@invokeLater
        if (!FrontendProcessInfo.isController()) return@invokeLater

        IdeBackend.getInstance(project).protocol.syncedSettingsModel.dataSharingEnabled.fire(sendAllowed)
        if (regionKey == null) break
      }
    }
  }
}
