package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A settings page of the host, as the client's Settings dialog lists it. */
data class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val description: String? = null,
  val parentId: String? = null,
  val children: List<ConfigurableInfo> = emptyList(),
  val isTopComponentProvider: Boolean = false,
  val weight: Int = 0,
  val projectId: RdProjectId? = null,
  val className: String = "",
)

/** A group of configurables, by their ids. */
data class ConfigurableGroupInfo(val displayName: String, val configurableIds: List<String>)

/** The Settings dialog of one project (or of none). */
data class RemoteSettingsSessionKey(val projectId: RdProjectId?)

/** What a configurable's component shows on the client. */
sealed class ConfigurableComponentContent

/** A page drawn with remote-UI controls. */
class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

/** A page with no content of its own (the client shows links to its children). */
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

/** The content of a page, once the host sends it. */
class ConfigurableComponent {
  val content: IOptProperty<ConfigurableComponentContent> = OptProperty()
}

/** What the host asks of the settings dialog's top bar: its left part, a progress indicator, the project. */
class TopComponentControllerModel {
  val leftComponent: IProperty<BeControl?> = Property(null)
  val topLeftComponent: IProperty<BeControl?> get() = leftComponent
  val showProgress: IProperty<Boolean> = Property(false)
  val showProject: IProperty<Boolean> = Property(false)
}

/** The top component of a page and its controller, once the host sends them. */
class TopComponentModel {
  val topComponent: IOptProperty<BeControl> = OptProperty()
  val topComponentControllerModel: IOptProperty<TopComponentControllerModel> = OptProperty()
}

/** An open settings page: its commands, modified state, content and top component. */
class ConfigurableModel(val id: String) {
  val apply = Signal<Unit>()
  val reset = Signal<Unit>()
  val checkIsModified = Signal<Unit>()
  val isModified: IProperty<Boolean> = Property(false)
  val contentComponent: IProperty<ConfigurableComponent?> = Property(null)
  val topComponentModel: IProperty<TopComponentModel?> = Property(null)
}

/** A Settings dialog shown to a client: its configurables, the client's apply and cancel, and its disposal state. */
class RemoteSettingsSession(val configurables: List<ConfigurableInfo>, val groups: List<ConfigurableGroupInfo> = emptyList()) {
  val apply = Signal<Unit>()
  val cancel = Signal<Unit>()
  val canBeDisposed: IProperty<Boolean> = Property(false)
  val plannedToDispose: IProperty<Boolean> = Property(false)
  val configurablesModels: IViewableMap<String, ConfigurableModel> = ViewableMap()
}

/** The remote-settings part of a client's protocol: its Settings dialogs. */
class RemoteSettingsModel {
  val remoteSettingsSessions: IViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession> = ViewableMap()
}

val IProtocol.remoteSettingsModel: RemoteSettingsModel
  get() = getOrCreateExtension(RemoteSettingsModel::class) { RemoteSettingsModel() }
