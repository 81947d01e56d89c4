package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A configurable as the client's Settings dialog lists it. */
data class ConfigurableInfo(val id: String, val displayName: String)

/** A group of configurables, by their ids. */
data class ConfigurableGroupInfo(val displayName: String, val configurableIds: List<String>)

/** The Settings dialog of one project (or of none). */
data class RemoteSettingsSessionKey(val projectId: RdProjectId?)

/** What a configurable's component shows on the client. */
sealed class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val control: BeControl) : ConfigurableComponentContent()

class EmptyConfigurableComponentContent : ConfigurableComponentContent()

class ConfigurableComponent {
  val content: IProperty<ConfigurableComponentContent?> = Property(null)
}

/** The controls of a top component: its left part and a progress indicator. */
class TopComponentControllerModel {
  val leftComponent: IProperty<BeControl?> = Property(null)
  val showProgress: IProperty<Boolean> = Property(false)
}

class TopComponentModel {
  val topComponent: IProperty<BeControl?> = Property(null)
  val topComponentControllerModel: IProperty<TopComponentControllerModel?> = Property(null)
}

/** One configurable on the client: its commands, modified state, content and top component. */
class ConfigurableModel {
  val apply = Signal<Unit>()
  val reset = Signal<Unit>()
  val checkIsModified = Signal<Unit>()
  val isModified: IProperty<Boolean> = Property(false)
  val contentComponent: IProperty<ConfigurableComponent?> = Property(null)
  val topComponentModel: IProperty<TopComponentModel?> = Property(null)
}

/** A Settings dialog shown to a client: its configurables, the client's apply and cancel, and its disposal state. */
class RemoteSettingsSession(val configurables: List<ConfigurableInfo>, val groups: List<ConfigurableGroupInfo>) {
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
