/*
 * Runs the backend side of a remote settings dialog for one client session, and for one project
 * when one is given. It publishes a RemoteSettingsSession into the protocol model and replaces it
 * when plugins load or unload, once the client reports the old one can be disposed. Each
 * configurable the client opens gets its Swing component built on demand, wrapped as a
 * transferable control, and wired to apply, reset and modified checks that run under the local
 * ClientId. Components are cached per configurable and disposed when the dialog's apply or cancel
 * signal arrives. Two private helpers at the end unmask the string tables that the log calls and
 * bundle keys read from.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.MemberResolver
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import java.awt.Component
import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities

class BackendRemoteSettingsHost(
  private val lifetime: Lifetime,
  private val project: Project?,
  internal val session: ClientAppSession
) {
  /**
   * Shared across instances: a table of masked strings filled once when the class is initialised,
   * plus a cache of unmasked results so each slot is unmasked at most once.
   */
  companion object {
    @JvmStatic
    var timestamps: Array<ActionTimestamp<*>?>? = arrayOfNulls(2)

    // Packed string table: chunks prefixed by their length, decoded once at class load
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(30).also { table ->
      val next = decodeStringBlob("", 8, 24, HOST_CHUNK_KEYS, table, 0)
      decodeStringBlob("", 11, 66, HOST_CHUNK_KEYS, table, next)
    }
    private val decryptedStrings = arrayOfNulls<String>(30)

    /**
     * Client property set to true on the root pane of a JDialog that hosts a configurable
     * component, in the first createComponent overload.
     */
    val SETTINGS_HOST_WINDOW_KEY: Key<Boolean> =
      Key.create(decryptString(-886033200 - 5999, -886033200 - -9725, 11696081973677L.toInt()))
    internal val LOG: Logger = Logger.getInstance(BackendRemoteSettingsHost::class.java)

    /**
     * Maps the call-site arguments to a slot by xoring index, seed and a fixed mask and keeping
     * the low 16 bits. It then returns the cached string or unmasks and caches it. keyMaterial and
     * seed are passed through to unscrambleString.
     */
    private fun decryptString(index: Int, keyMaterial: Int, seed: Int): String {
      val slot = (index xor seed xor 0xffffacd7.toInt()) and 0xffff
      return decryptedStrings[slot]
             ?: unscrambleString(encryptedStrings[slot]!!, keyMaterial, seed, HOST_STRING_KEYS).also { decryptedStrings[slot] = it }
    }
  }

  // Strings used while creating a settings session, decoded on first use
  private object CreateSessionStrings {
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(2).also { table ->
      decodeStringBlob("", 29, 87, SESSION_CHUNK_KEYS, table, 0)
    }
    private val decryptedStrings = arrayOfNulls<String>(2)

    fun decrypt(index: Int, keyMaterial: Int, seed: Int): String {
      val slot = (index xor seed xor 0x4122) and 0xffff
      return decryptedStrings[slot]
             ?: unscrambleString(encryptedStrings[slot]!!, keyMaterial, seed, SESSION_STRING_KEYS).also { decryptedStrings[slot] = it }
    }
  }

  /**
   * Read on every access, so it always reflects the protocol of the current client session.
   */
  internal val model: RemoteSettingsModel
    get() = session.protocol.remoteSettingsModel
  /**
   * Identifies this host's entry in model.remoteSettingsSessions; a null project gives a key with
   * a null project id.
   */
  internal val key = RemoteSettingsSessionKey(project?.rdProjectId)
  /**
   * Coalesces refresh requests: at most one refresh is queued on the EDT at a time.
   */
  private val isRefreshRequested = AtomicBoolean(false)

  /**
   * Keyed by identity, so two configurables that are equal() still get separate components.
   */
  private val initializedConfigurables = IdentityHashMap<Configurable, JComponent?>()

  /**
   * Returns the cached component or, when createIfNeeded is true and nothing non-null is cached,
   * builds one through ConfigurableCardPanel and caches it. A cached null is treated like a miss
   * when creation is allowed.
   */
  internal fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    val component = initializedConfigurables[configurable]
    if (component != null || !createIfNeeded) return component
    return ConfigurableCardPanel.createConfigurableComponent(configurable).also {
      initializedConfigurables[configurable] = it
    }
  }

  /**
   * Lets every configurable built so far release its UI, then empties the cache so the next
   * getComponent call builds fresh components.
   */
  private fun disposeComponents() {
    initializedConfigurables.forEach { (configurable, _) ->
      configurable.disposeUIResources()
    }
    initializedConfigurables.clear()
  }

  /**
   * Publishes the first session on the EDT before subscribing, so a plugin event can only trigger
   * a refresh after the initial session exists. The message bus connection is tied to a nested
   * disposable of lifetime and closes with it.
   */
  fun bind(): Job {
    return lifetime.coroutineScope.launch {
      withContext(Dispatchers.EDT) {
        refreshRemoteSettingsModel()
      }
      ApplicationManager.getApplication().messageBus
        .connect(lifetime.createNestedDisposable()).subscribe(
          DynamicPluginListener.TOPIC, object : DynamicPluginListener {
            override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {
              requestRefresh()
            }

            override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {
              requestRefresh()
            }
          })
    }
  }

  /**
   * The flag is cleared at the start of the queued task, not after it, so a request made while a
   * refresh is running queues one more refresh instead of being dropped.
   */
  internal fun requestRefresh() {
    if (!isRefreshRequested.compareAndSet(false, true)) return
    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  /**
   * Runs a small state machine on the session entry. With no entry, or one whose canBeDisposed is
   * set, it stores a newly created session. If plannedToDispose is already set, it waits.
   * Otherwise it marks the entry plannedToDispose and waits for the client to set canBeDisposed.
   */
  private suspend fun refreshRemoteSettingsModel() {
    val seed = 56668958953427L
    val refSessionModel = model.remoteSettingsSessions[key]
    if (refSessionModel == null) {
      LOG.trace(decryptString(-1160493780 - -24027, 1160493780 - 43427, seed.toInt()))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }
    // The client has released the old session, so it is replaced outright.
    if (refSessionModel.canBeDisposed.value) {
      LOG.trace(decryptString(-1160493780 - -24020, 1160493780 - 43932, seed.toInt()))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }
    // A replacement is already pending on canBeDisposed, so a second subscription is not added.
    if (refSessionModel.plannedToDispose.value) {
      LOG.trace(decryptString(-1160493780 - -24022, -1160493780 + 40383, seed.toInt()))
      return
    }
    LOG.trace(decryptString(-1160493780 - -24021, -1160493780 - -30474, seed.toInt()))
    refSessionModel.plannedToDispose.set(true)
    // When canBeDisposed turns true, requestRefresh runs again, reaches the branch above and swaps
    // in a new session.
    refSessionModel.canBeDisposed.advise(lifetime) { changed ->
      val lambdaSeed = 121231585316169L
      LOG.trace("${decryptString(-1838387820 - 52234, -1838387820 - 28778, lambdaSeed.toInt())}$changed")
      if (changed) {
        LOG.trace(decryptString(-1838387820 - 52233, 1838387820 + 39381, lambdaSeed.toInt()))
        requestRefresh()
      }
    }
  }

  /**
   * Builds the session on Dispatchers.Default. From the local val below onward, the name session
   * means the new RemoteSettingsSession; methods of the class still use the ClientAppSession
   * property.
   */
  internal suspend fun createNewSession(): RemoteSettingsSession {
    return withContext(Dispatchers.Default) {
      val seed = 108197967147943L
      // If session isn't controlling, avoid creating settings for this session.
      if (!session.isController) return@withContext RemoteSettingsSession(listOf(), listOf())
      val configurablesStorage = BackendConfigurablesStorage(project)
      // The configurable and group descriptors from the storage are sent to the client up front.
      // Components are built only for models the client later adds to configurablesModels.
      val session = RemoteSettingsSession(configurablesStorage.configurablesInfos, configurablesStorage.groupInfos)
      // Insertion-ordered set of every configurable the client opened since the last apply or
      // cancel; only these are checked for changes on apply.
      val probablyChangedConfigurables = LinkedHashSet<UnnamedConfigurable>()
      // One unnamed group made of the storage's ungrouped-ordered configurables, used both for the
      // Settings data key and by the spotlights manager.
      val group = object : ConfigurableGroup {
        override fun getDisplayName(): String = ""

        override fun getConfigurables(): Array<Configurable> {
          return configurablesStorage.getConfigurablesInGroupOrdered(null).toTypedArray()
        }
      }
      // selectImpl resolves at once without selecting anything, because navigation is driven by
      // the client.
      val mySettings = object : Settings(listOf(group)) {
        override fun selectImpl(configurable: Configurable?): Promise<in Any> = resolvedPromise<Any>()
      }
      val dataContextPanel = JPanel()
      // bracketIfAlive registers the provider only if lifetime is still alive and removes it when
      // lifetime ends. Code that asks this panel for Settings.KEY gets mySettings and null for any
      // other key.
      lifetime.bracketIfAlive({
        DataManager.registerDataProvider(dataContextPanel) { dataId ->
          if (Settings.KEY.`is`(dataId)) mySettings else null
        }
      }, {
        DataManager.removeDataProvider(dataContextPanel)
      })

      fun cleanupOnDialogClose() {
        probablyChangedConfigurables.clear()
        disposeComponents()
      }
      // Apply first pushes changes of opened configurables, then drops the set and disposes the
      // cached components; cancel only does the cleanup.
      session.apply.advise(lifetime) {
        applyChangesIfNeed(probablyChangedConfigurables)
        cleanupOnDialogClose()
      }
      session.cancel.advise(lifetime) {
        cleanupOnDialogClose()
      }
      // Lazy, so the spotlights manager is created only when the first content component is built.
      val spotlightsManager = lazy {
        BackendSpotlightsManager(project, listOf(group),
                                 session, lifetime, lifetime.coroutineScope)
      }
      // Called for each configurable model the client adds, with a lifetime that ends when that
      // entry is removed.
      session.configurablesModels.view(lifetime) { configurableModelLifetime, id, configurableModel ->
        val configurable = configurablesStorage.getConfigurable(id)
        if (configurable == null) {
          showConfigurableNotFoundError(id, configurableModel, configurableModelLifetime)
          return@view
        }
        probablyChangedConfigurables.add(configurable)
        initConfigurableModel(configurableModel, configurable, configurableModelLifetime, spotlightsManager, dataContextPanel)
      }
      LOG.trace(CreateSessionStrings.decrypt(-848940390 - 16405, 848940390 + 24361, seed.toInt()))
      session
    }
  }

  /**
   * Builds the component eagerly, then routes the model's apply, reset and modified-check signals
   * to the configurable. Every call into the configurable runs under the local ClientId.
   */
  private fun initConfigurableModel(
    configurableModel: ConfigurableModel,
    configurable: Configurable,
    configurableModelLifetime: Lifetime,
    spotlightsManager: Lazy<BackendSpotlightsManager>,
    dataContextPanel: JComponent
  ) {
    val component = ClientId.withExplicitClientId(ClientId.localId) { getComponent(configurable, true) }

    // A ConfigurationException is logged as a warning and shown in a dialog; other exceptions are
    // not caught here.
    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) { configurable.apply() }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }
    configurableModel.reset.advise(configurableModelLifetime) {
      ClientId.withExplicitClientId(ClientId.localId) { configurable.reset() }
    }

    // Answers a check request by writing the current isModified result back into the model.
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      configurableModel.isModified.set(ClientId.withExplicitClientId(ClientId.localId) { configurable.isModified })
    }

    // A control is built for each non-null content component model the client sets, each under its
    // own nested lifetime.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { contentLifetime, contentComponentModel ->
      createComponent(contentComponentModel, configurable, component, contentLifetime, spotlightsManager.value, dataContextPanel)
    }

    // The top component is wired only when the configurable yields a top component provider.
    configurable.asTopComponentProvider()?.let { topComponentProvider ->
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { topComponentModelLifetime, topComponentModel ->
        createComponent(topComponentModel, topComponentProvider, topComponentModelLifetime)
      }
    }
  }

  /**
   * Logs the missing id as an error. While lifetime lasts, it puts a label with the same message
   * into each non-null content component the client sets.
   */
  private fun showConfigurableNotFoundError(configurableId: String, configurableModel: ConfigurableModel, lifetime: Lifetime) {
    val seed = 52892938328136L
    val msg = SplitBackendBundle.message(decryptString(-416016180 - 42037, 416147250 - 63532, seed.toInt()), configurableId)
    LOG.error(msg)
    configurableModel.contentComponent.advise(lifetime) { contentComponentModel ->
      contentComponentModel?.apply {
        content.set(BeControlConfigurableComponentContent(msg.label()))
      }
    }
  }

  /**
   * A configurable with no component gets empty content. Otherwise the spotlight painter is
   * installed and the component is wrapped as a transfer control that uses dataContextPanel for
   * data lookups. If the component already sits in a JDialog, that dialog's root pane is tagged
   * with SETTINGS_HOST_WINDOW_KEY.
   */
  private fun createComponent(
    target: ConfigurableComponent, configurable: Configurable,
    configurableComponent: JComponent?,
    lifetime: Lifetime,
    spotlightsManager: BackendSpotlightsManager,
    dataContextPanel: JComponent,
  ) {
    if (configurableComponent == null) {
      target.content.set(EmptyConfigurableComponentContent())
      return
    }
    spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)
    val control = createDirectTransferComponent(lifetime, session, configurableComponent, dataContextComponent = dataContextPanel)
    (SwingUtilities.getWindowAncestor(configurableComponent) as? JDialog)?.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)
    target.content.set(BeControlConfigurableComponentContent(control))
  }

  private fun createComponent(
    target: TopComponentModel,
    topComponentProvider: Configurable.TopComponentProvider,
    lifetime: Lifetime,
  ) {
    // The controller model is set before getCenterComponent runs, so calls the provider makes on
    // the controller during that call already reach the client.
    val controllerModel = TopComponentControllerModel()
    target.topComponentControllerModel.set(controllerModel)
    val componentController = object : Configurable.TopComponentController {
      override fun setLeftComponent(component: Component?) {
        // A null component clears the left slot; a non-null one is wrapped as its own transfer
        // control under the same lifetime.
        controllerModel.leftComponent.set(component?.let { createDirectTransferComponent(lifetime, session, it) })
      }

      override fun showProgress(start: Boolean) {
        controllerModel.showProgress.set(start)
      }
    }
    val component = topComponentProvider.getCenterComponent(componentController)
    val control = createDirectTransferComponent(lifetime, session, component)
    target.topComponent.set(control)
  }

  /**
   * Runs in two timed passes: first isModified on every opened configurable, then apply on those
   * reported modified. An isModified failure counts the configurable as unmodified, so it is
   * skipped.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: Set<UnnamedConfigurable>) {
    val seed = 26452877437088L
    // Calls a static method resolved reflectively through MemberResolver with no arguments and
    // returns its Long result. An InvocationTargetException is unwrapped so the callee's own
    // exception propagates.
    fun readClock(): Long {
      val arguments = MemberResolver.emptyArgs()
      val method = MemberResolver.methodOf(-1627504550613708699L, seed)
      try {
        return method.invoke(null, *arguments) as Long
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    val t0 = readClock()
    var modifiedErrorsCount = 0
    var errorsCount = 0
    val changed = probablyChangedConfigurables.filter {
      try {
        ClientId.withExplicitClientId(ClientId.localId) { it.isModified }
      }
      catch (t: Throwable) {
        modifiedErrorsCount++
        LOG.error(t)
        false
      }
    }
    val t1 = readClock()
    val checkTime = t1 - t0
    changed.forEach {
      try {
        ClientId.withExplicitClientId(ClientId.localId) { it.apply() }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, it)
      }
      catch (t: Throwable) {
        errorsCount++
        LOG.error(t)
      }
    }
    val t2 = readClock()
    // t2 minus t0 minus checkTime equals t2 minus t1. For example, t0 = 0, t1 = 40 and t2 = 1240
    // give checkTime 40 and applyTime 1200.
    val applyTime = t2 - t0 - checkTime
    val stats = decryptString(-173798820 - 50655, -173929890 + 65488, seed.toInt()) + checkTime +
                decryptString(-173798820 - 50656, 173798820 + 57714, seed.toInt()) + applyTime +
                decryptString(-173798820 - 50657, 173929890 - 63884, seed.toInt()) + probablyChangedConfigurables.size +
                decryptString(-173798820 - 50658, 173798820 + 39756, seed.toInt()) + changed.size +
                decryptString(-173798820 - 50659, 173798820 + 44747, seed.toInt()) + errorsCount +
                decryptString(-173798820 - 50660, 173798820 + 51826, seed.toInt()) + errorsCount
    // With the figures above, applyTime 1200 exceeds 1000, so the stats are logged as a warning;
    // 40 and 900 would only be traced.
    if (checkTime > 100 || applyTime > 1000) {
      LOG.warn(decryptString(-173798820 - 50677, -173798820 - 57599, seed.toInt()) + stats)
    }
    else {
      LOG.trace(stats)
    }
  }

  /**
   * The heading names the configurable when it is a Configurable and is generic otherwise. The
   * dialog's project comes from SettingsTreeView for a Configurable, falling back to the first
   * project session of the client, and may end up null.
   */
  private fun showOnApplyExceptionMessage(e: ConfigurationException, configurable: UnnamedConfigurable) {
    val seed = 120471356332736L
    val htmlBuilder = HtmlBuilder()
    val refProject = if (configurable is Configurable) {
      htmlBuilder.append(SplitBackendBundle.message(decryptString(-1818596250 - 30304, 1818596250 + 31700, seed.toInt()),
                                                    configurable.displayName)).br()
      SettingsTreeView.prepareProject(null, configurable)
    }
    else {
      htmlBuilder.append(SplitBackendBundle.message(decryptString(-1818596250 - 30306, -1818596250 - 32236, seed.toInt()))).br()
      null
    }
    val targetProject = refProject ?: session.projectSessions.firstOrNull()?.project
    htmlBuilder.append(e.messageHtml)
    Messages.showMessageDialog(targetProject, htmlBuilder.wrapWith(HtmlChunk.html()).toString(), e.title, Messages.getErrorIcon())
  }
}

/**
 * Seven values; decodeStringBlob picks one per character as position mod 7, xored with its key
 * argument.
 */
private val HOST_CHUNK_KEYS = intArrayOf(33, 43, 47, 68, 10, 57, 97)

private val SESSION_CHUNK_KEYS = intArrayOf(126, 80, 89, 20, 3, 120, 15)

/**
 * 256 entries indexed by the low byte of a masked string's first character, giving the base that
 * unscrambleString subtracts from both starting keys.
 */
private val HOST_STRING_KEYS = intArrayOf(
  232, 136, 88, 18, 93, 31, 237, 228, 249, 154, 102, 176, 162, 219, 63, 254,
  42, 133, 164, 19, 184, 57, 65, 247, 36, 32, 85, 22, 201, 70, 119, 80,
  152, 110, 180, 61, 250, 8, 130, 153, 28, 207, 59, 151, 76, 165, 199, 124,
  109, 94, 174, 239, 150, 82, 227, 149, 200, 2, 101, 45, 103, 135, 171, 183,
  230, 115, 6, 215, 240, 29, 51, 44, 104, 66, 159, 121, 69, 26, 255, 50,
  194, 170, 179, 95, 107, 89, 156, 218, 64, 137, 78, 111, 212, 4, 81, 225,
  246, 188, 97, 98, 24, 221, 113, 235, 226, 163, 114, 224, 173, 244, 213, 198,
  48, 229, 117, 125, 161, 122, 100, 72, 43, 157, 41, 168, 189, 177, 54, 71,
  68, 134, 75, 79, 33, 116, 3, 186, 106, 192, 91, 37, 52, 0, 21, 197,
  46, 131, 129, 55, 234, 205, 243, 144, 17, 105, 27, 126, 142, 11, 83, 178,
  7, 14, 158, 84, 47, 209, 53, 13, 166, 40, 16, 217, 208, 20, 127, 245,
  112, 236, 191, 1, 73, 62, 147, 96, 30, 140, 175, 118, 141, 172, 206, 86,
  204, 203, 90, 233, 5, 248, 220, 253, 143, 120, 34, 223, 39, 182, 214, 25,
  138, 193, 222, 216, 148, 67, 123, 92, 35, 56, 12, 49, 187, 74, 155, 128,
  145, 169, 181, 202, 160, 231, 211, 139, 58, 252, 77, 190, 210, 241, 195, 87,
  196, 38, 146, 9, 238, 132, 251, 15, 60, 23, 242, 108, 10, 99, 185, 167
)

/**
 * Same role as HOST_STRING_KEYS, used only by CreateSessionStrings.
 */
private val SESSION_STRING_KEYS = intArrayOf(
  201, 119, 235, 42, 97, 177, 206, 221, 65, 83, 233, 8, 250, 35, 183, 230,
  79, 55, 231, 70, 245, 114, 18, 149, 58, 179, 66, 239, 142, 242, 43, 146,
  226, 219, 26, 63, 174, 38, 159, 10, 31, 212, 89, 82, 141, 151, 160, 198,
  126, 249, 76, 107, 164, 148, 167, 139, 131, 67, 0, 214, 208, 45, 103, 7,
  51, 80, 22, 48, 190, 72, 71, 90, 237, 147, 59, 207, 93, 87, 23, 184,
  2, 217, 75, 17, 218, 57, 125, 112, 33, 60, 121, 153, 40, 101, 216, 200,
  156, 68, 20, 224, 134, 197, 30, 150, 123, 161, 132, 52, 12, 229, 110, 172,
  111, 77, 189, 248, 50, 220, 94, 46, 205, 9, 85, 120, 122, 113, 181, 241,
  91, 238, 199, 14, 171, 105, 84, 117, 225, 188, 140, 15, 32, 247, 47, 88,
  169, 29, 64, 44, 213, 193, 168, 243, 194, 246, 195, 36, 253, 202, 108, 185,
  178, 211, 74, 157, 129, 54, 203, 152, 73, 41, 124, 86, 11, 175, 61, 100,
  232, 37, 228, 133, 162, 136, 116, 28, 49, 53, 98, 69, 96, 215, 196, 3,
  210, 187, 19, 236, 127, 144, 56, 16, 4, 25, 155, 180, 21, 191, 39, 244,
  118, 95, 78, 128, 137, 102, 165, 24, 143, 6, 5, 99, 13, 109, 158, 186,
  81, 27, 182, 138, 145, 227, 240, 176, 104, 1, 166, 222, 115, 173, 130, 234,
  192, 223, 255, 254, 92, 62, 34, 154, 135, 163, 209, 251, 170, 252, 106, 204
)

// Splits a length-prefixed blob into chunks, unmasks each chunk and stores it from startIndex on; returns the next free index
private fun decodeStringBlob(blob: String, firstChunkLength: Int, key: Int, chunkKeys: IntArray,
                             target: Array<String?>, startIndex: Int): Int {
  // Each chunk must hold at least one character, because the do-while masks index 0 before it
  // compares n with the size.
  var count = startIndex
  var chunkLength = firstChunkLength
  var position = -1
  while (true) {
    position++
    val chars = blob.substring(position, position + chunkLength).toCharArray()
    var n = 0
    do {
      chars[n] = (chars[n].code xor (key xor chunkKeys[n % 7])).toChar()
      n++
    }
    while (n < chars.size)
    target[count++] = String(chars).intern()
    position += chunkLength
    if (position >= blob.length) return count
    // The character right after a chunk gives the next chunk's length. For example, with a first
    // length of 3 the first chunk is 0..3, the length is read at 3, and the next chunk starts at
    // 4.
    chunkLength = blob[position].code
  }
}

// Unmasks one table entry with two rolling keys, alternating between even and odd positions
private fun unscrambleString(encrypted: String, keyMaterial: Int, seed: Int, keyTable: IntArray): String {
  val chars = encrypted.toCharArray()
  // The key base comes from the first character while it is still masked, before the loop rewrites
  // it.
  val tableKey = keyTable[chars[0].code and 0xff]
  val mixed = keyMaterial xor seed
  // Both keys wrap into 0..255. For example, a low byte of 10 with a table value of 20 gives -10,
  // which becomes 246.
  var evenKey = (mixed and 0xff) - tableKey
  if (evenKey < 0) evenKey += 256
  var oddKey = ((mixed and 0xffff) ushr 8) - tableKey
  if (oddKey < 0) oddKey += 256
  for (n in chars.indices) {
    if (n % 2 == 0) {
      chars[n] = (chars[n].code xor evenKey).toChar()
      // Rotates the 8-bit key right by 3 and mixes in the character just unmasked. Each output
      // therefore depends on every earlier character at the same parity, so the string must be
      // processed from the start.
      evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[n].code) and 0xff
    }
    else {
      chars[n] = (chars[n].code xor oddKey).toChar()
      oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[n].code) and 0xff
    }
  }
  return String(chars).intern()
}
