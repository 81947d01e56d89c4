package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap

/** Marks the settings pages that show a host's page. */
interface RemoteConfigurableMarker

/**
 * The components of remote settings pages kept while they may be shown again, most recent first; when more than
 * [capacity] are kept, the oldest one's dispose callback runs.
 */
class DirectTransferComponentsCache(private val capacity: Int) {
  private val entries = LinkedHashMap<Component, () -> Unit>()

  @Synchronized
  fun putAsFirst(component: Component, dispose: () -> Unit) {
    entries.remove(component)
    val rest = LinkedHashMap(entries)
    entries.clear()
    entries[component] = dispose
    entries.putAll(rest)
    while (entries.size > capacity) {
      val last = entries.keys.last()
      entries.remove(last)?.invoke()
    }
  }

  @Synchronized
  fun remove(component: Component) {
    entries.remove(component)
  }

  @Synchronized
  operator fun contains(component: Component): Boolean = component in entries
}

/** A client session's remote settings: the pages of the host's settings session, made once, and their component caches. */
class ThinClientRemoteSettingsManager(private val session: ClientAppSession) : Disposable {
  private val caches = ConcurrentHashMap<String, DirectTransferComponentsCache>()
  private val configurables = ConcurrentHashMap<String, ThinClientRemoteConfigurable>()

  fun getDirectTransferComponentsCache(project: Project?): DirectTransferComponentsCache =
    caches.computeIfAbsent(project?.name ?: "") { DirectTransferComponentsCache(CACHE_CAPACITY) }

  /** The pages of the settings session, children after their parents. */
  fun createConfigurables(settingsSession: RemoteSettingsSession): List<ThinClientRemoteConfigurable> {
    fun flatten(info: ConfigurableInfo): List<ConfigurableInfo> = listOf(info) + info.children.flatMap(::flatten)
    return settingsSession.configurables.flatMap(::flatten).map { info ->
      configurables.computeIfAbsent(info.id) { ThinClientRemoteConfigurable(settingsSession, session, info) }
    }
  }

  fun findConfigurable(id: String): ThinClientRemoteConfigurable? = configurables[id]

  override fun dispose() {
    configurables.values.forEach { it.disposeUIResources() }
    configurables.clear()
  }

  companion object {
    private const val CACHE_CAPACITY = 10

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager = session.getService(ThinClientRemoteSettingsManager::class.java)
  }
}

/** Finds a remote settings page of a client session by id. */
class ThinClientRemoteSettingsConfigurationGroupsHelper(private val session: ClientAppSession) {
  fun getConfigurableFromId(project: Project?, id: String): Configurable? =
    ThinClientRemoteSettingsManager.getInstance(session).findConfigurable(id)?.takeIf { project == null || it.getProject() == null || it.getProject() == project }

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)
  }
}

/** A remote page with a local child page: the remote page, under which the child is shown. */
class ThinClientCompositeConfigurableWrapper(private val remote: ThinClientRemoteConfigurable, private val child: Configurable) :
  HierarchicalConfigurable by remote {
  val children: List<Configurable> get() = listOf(child)

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable = this
}
