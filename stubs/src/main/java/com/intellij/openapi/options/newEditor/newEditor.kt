// Stand-in for the IDE host's settings editor: configurables with marker text and a project, update requests, and
// the editor that selects a configurable.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic
import javax.swing.JPanel

interface ConfigurableMarkerProvider {
  fun getMarkerText(): String?

  fun setMarkerText(text: String?)
}

interface ConfigurableProjectProvider {
  fun getProject(): Project?
}

interface ExternalUpdateRequest {
  fun requestUpdate(configurable: Configurable)

  companion object {
    @JvmField
    val TOPIC: Topic<ExternalUpdateRequest> = Topic("ExternalUpdateRequest", ExternalUpdateRequest::class.java)
  }
}

open class SettingsEditor : JPanel() {
  fun select(configurable: Configurable?) {}
}
