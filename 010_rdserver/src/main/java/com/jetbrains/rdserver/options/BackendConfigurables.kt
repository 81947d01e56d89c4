package com.jetbrains.rdserver.options

import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import java.util.IdentityHashMap
import javax.swing.JComponent

/** The host's configurables for [project] (or the IDE's), by id: a configurable's id is its class name. */
class BackendConfigurablesStorage(project: Project?) {
  private val groups: List<ConfigurableGroup> = ShowSettingsUtilImpl.getConfigurableGroups(project, true).toList()
  private val configurables: Map<String, Configurable> =
    groups.flatMap { it.getConfigurables().asList() }.associateBy { it.javaClass.name }

  val configurablesInfos: List<ConfigurableInfo> get() = configurables.map { (id, it) -> ConfigurableInfo(id, it.displayName) }

  val groupInfos: List<ConfigurableGroupInfo>
    get() = groups.map { group -> ConfigurableGroupInfo(group.getDisplayName(), group.getConfigurables().map { it.javaClass.name }) }

  /** The configurables of the group named [groupName], in order; all of them for null. */
  fun getConfigurablesInGroupOrdered(groupName: String?): List<Configurable> =
    groups.filter { groupName == null || it.getDisplayName() == groupName }.flatMap { it.getConfigurables().asList() }

  fun getConfigurable(id: String): Configurable? = configurables[id]
}

/** Highlights a client's settings search in the configurables' components; it knows the component of each. */
@Suppress("unused")
class BackendSpotlightsManager(
  private val project: Project?,
  private val groups: List<ConfigurableGroup>,
  private val session: RemoteSettingsSession,
  private val lifetime: Lifetime,
  private val scope: CoroutineScope,
) {
  private val components = IdentityHashMap<Configurable, JComponent>()

  /** Paints the search hits of [configurable] over [component] while [lifetime] lasts. */
  fun installSpotlightPainter(component: JComponent, configurable: Configurable, lifetime: Lifetime) {
    lifetime.bracketIfAlive({ components[configurable] = component }, { components.remove(configurable) })
  }
}

/** The configurable as a provider of a top component, if it is one. */
fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? = this as? Configurable.TopComponentProvider
