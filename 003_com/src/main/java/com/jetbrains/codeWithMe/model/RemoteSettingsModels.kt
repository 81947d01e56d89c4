package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A settings page of the host. */
class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val description: String?,
  val parentId: String?,
  val children: List<ConfigurableInfo>,
  val isTopComponentProvider: Boolean,
  val weight: Int,
  val projectId: RdProjectId?,
  val className: String,
)

/** The host's settings pages shown by the client, and the models of the pages open now (by page id). */
class RemoteSettingsSession(val configurables: List<ConfigurableInfo>) {
  val configurablesModels: ViewableMap<String, ConfigurableModel> = ViewableMap()
}

/** An open settings page: its content and top component asked of the host, its modified state and apply/reset. */
class ConfigurableModel(val id: String) {
  val isModified: IProperty<Boolean> = Property(false)
  val checkIsModified: Signal<Unit> = Signal()
  val apply: Signal<Unit> = Signal()
  val reset: Signal<Unit> = Signal()
  val contentComponent: IProperty<ConfigurableComponent?> = Property(null)
  val topComponentModel: IProperty<TopComponentModel?> = Property(null)
}

/** The content of a page, once the host sends it. */
class ConfigurableComponent {
  val content: IOptProperty<ConfigurableComponentContent> = OptProperty()
}

sealed class ConfigurableComponentContent

/** A page drawn with remote-UI controls. */
class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

/** A page with no content of its own (the client shows links to its children). */
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

/** The top component of a page and its controller, once the host sends them. */
class TopComponentModel {
  val topComponent: IOptProperty<BeControl> = OptProperty()
  val topComponentControllerModel: IOptProperty<TopComponentControllerModel> = OptProperty()
}

/** What the host asks of the settings dialog's top bar. */
class TopComponentControllerModel {
  val topLeftComponent: IProperty<BeControl?> = Property(null)
  val showProgress: IProperty<Boolean> = Property(false)
  val showProject: IProperty<Boolean> = Property(false)
}
