/*
 * Places a settings page whose content lives in a remote model in the local settings tree.
 * createComponent returns a loading panel and registers a ConfigurableModel in the remote settings
 * session. requestContent and requestTopComponent then put empty models on that model and wait for
 * the other side to fill them, turning each BeControl into a Swing view. Every subscription, panel
 * and model registration is bound to one nested lifetime, which disposeUIResources ends. Views are
 * also kept in a shared direct-transfer cache whose callbacks remove a view only when it is no
 * longer cached and not on screen.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionListener
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent

/**
 * The id and parent id can be replaced after construction, which moves the page in the hierarchy.
 * The protocol model key stays configurableInfo.id.
 */
open class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo,
) :
  HierarchicalConfigurable,
  Weighted,
  Configurable.TopComponentProvider,
  Configurable.VariableProjectAppLevel,
  ConfigurableProjectProvider,
  ConfigurableMarkerProvider,
  Configurable.NoScroll,
  Configurable.NoMargin,
  Configurable.ClassCastChecker,
  SearchableConfigurable,
  RemoteConfigurableMarker
{

  // Holds the logger and the two 27-slot string tables that all instances share.
  companion object {
    @JvmStatic
    private val LOG: Logger
    private val encodedStrings: Array<String?>
    /**
     * Holds a lazy per-slot result cache for decryptString, so each slot is computed at most once.
     */
    private val decodedStrings: Array<String?>

    // per-string key, chosen by the first character of the encoded string
    private val FIRST_CHAR_KEYS = intArrayOf(
      160, 106, 253, 73, 178, 193, 48, 75, 49, 112,
      218, 111, 99, 184, 34, 198, 141, 11, 177, 105,
      248, 249, 94, 26, 83, 1, 179, 205, 7, 124,
      123, 251, 87, 133, 41, 149, 201, 167, 231, 63,
      37, 72, 174, 62, 229, 220, 129, 67, 136, 176,
      126, 45, 92, 84, 154, 223, 207, 113, 187, 185,
      196, 109, 102, 86, 125, 16, 244, 165, 137, 148,
      169, 215, 252, 230, 31, 186, 175, 0, 216, 203,
      29, 144, 156, 6, 14, 23, 224, 19, 146, 30,
      157, 239, 247, 28, 168, 152, 199, 58, 89, 241,
      200, 68, 172, 147, 204, 57, 250, 127, 96, 183,
      139, 5, 59, 197, 35, 228, 219, 164, 236, 3,
      51, 145, 195, 80, 115, 47, 42, 214, 235, 116,
      77, 191, 163, 69, 39, 88, 234, 8, 170, 91,
      76, 240, 21, 135, 12, 181, 27, 180, 225, 100,
      166, 118, 43, 143, 153, 150, 222, 20, 9, 134,
      107, 2, 255, 119, 70, 213, 61, 104, 155, 243,
      122, 85, 142, 151, 221, 66, 162, 52, 38, 245,
      242, 202, 226, 18, 56, 15, 114, 159, 192, 130,
      246, 24, 108, 81, 238, 212, 208, 4, 103, 46,
      95, 32, 182, 17, 44, 54, 36, 98, 10, 131,
      71, 189, 53, 13, 74, 161, 232, 188, 210, 128,
      40, 60, 65, 93, 64, 120, 79, 233, 209, 101,
      194, 237, 171, 117, 138, 110, 190, 78, 254, 227,
      50, 132, 90, 97, 211, 25, 217, 121, 206, 158,
      82, 173, 22, 140, 55, 33,
    )

    /**
     * Builds encodedStrings from two packed sequences of segments. The first segment's length is
     * preset. Each later segment's length is the character just before it. When one sequence is
     * used up, the loop switches to the second sequence, which has its own mask and first length,
     * and stops after it.
     */
    init {
      // the string table is stored as two packed sequences of length-prefixed, xor-masked segments
      val strings = arrayOfNulls<String>(27)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      var segmentLength = '\u000f'.code
      var position = -1
      var mask = 10
      var lastSequence = false
      while (true) {
        position++
        val chars = packed.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          // The salt repeats with period 7, so characters 0, 7 and 14 of a segment are xored with
          // the same value, mask xor 49.
          val salt = when (index % 7) {
            0 -> 49
            1 -> 127
            2 -> 4
            3 -> 51
            4 -> 24
            5 -> 30
            else -> 123
          }
          chars[index] = (chars[index].code xor (mask xor salt)).toChar()
          index++
        } while (index < chars.size)
        // count grows by one per segment, so both sequences together must hold at most 27 segments
        // or this store throws.
        strings[count++] = String(chars).intern()
        position += segmentLength
        // position now points at the next segment's length character, and the position++ at the
        // top of the loop steps past it.
        if (position < packedLength) {
          segmentLength = packed[position].code
          continue
        }
        if (lastSequence) {
          break
        }
        packed = ""
        packedLength = packed.length
        segmentLength = '\b'.code
        position = -1
        mask = 35
        lastSequence = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(27)
      LOG = Logger.getInstance(ThinClientRemoteConfigurable::class.java)
    }

    /**
     * Maps index xor key xor 0x11be to a 16-bit slot, which must fall in 0..26. Two running keys
     * are used, one for even positions and one for odd positions. They start from the low and high
     * bytes of seed xor key, minus a table value chosen by the first character's low byte, wrapped
     * into 0..255. For example, a low byte of 10 and a table value of 20 give -10 + 256 = 246.
     */
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0x11be) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val charKey = FIRST_CHAR_KEYS[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - charKey
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - charKey
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by three and mixes in the character just produced, so
            // each output depends on every earlier output at the same parity. For example, key 1
            // rotates to 32 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  // Nested in the manager's Disposable, so it ends either through disposeUIResources or when the
  // manager itself is disposed.
  private val mySwingComponentLifetimeDefinition: LifetimeDefinition =
    (ThinClientRemoteSettingsManager.getInstance(session) as Disposable).defineNestedLifetime()

  private val mySwingComponentLifetime: Lifetime
    get() = mySwingComponentLifetimeDefinition.lifetime

  private var myConfigurableModel: ConfigurableModel? = null
  private var myLoadingPanel: JBLoadingPanel? = null
  private var myLoadingPanelContent: JComponent? = null
  private var isLoadingPanelVisible: Boolean = false
  private var myTopComponent: JComponent? = null
  // Exists only when the remote side says the page provides a top component. Otherwise it is null,
  // and getCenterComponent and the top component handler throw.
  private val myTopComponentPanel: Lazy<JPanel?> = lazy {
    if (isAvailable()) JPanel(BorderLayout()) else null
  }
  private var isTopComponentPanelVisible: Boolean = false
  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  // Ensures the remote controller properties are advised only once per link. It is cleared on
  // termination and in disposeTopComponentIfPossible so a later link can advise again.
  private var isRemoteTopComponentControllerLinked: Boolean = false
  private var overriddenId: String? = null
  private var overriddenParentId: String? = null

  // Uses the cache for this page's project, which is null for application-level pages because
  // getProject returns null without a projectId.
  private val directTransferComponentsCache =
    ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(getProject())

  init {
    // Drops this instance's views from the shared cache and clears the link flag once the Swing
    // lifetime ends.
    mySwingComponentLifetime.onTermination {
      val key = 26358616920248L
      LOG.trace(decryptString(402647040 - 26359, 402647040 - 25451, key.toInt()) + getId())

      myLoadingPanelContent?.let(directTransferComponentsCache::remove)
      myTopComponent?.let(directTransferComponentsCache::remove)
      isRemoteTopComponentControllerLinked = false
    }
  }

  // Takes precedence over configurableInfo.id in getId only. createComponent still registers the
  // model under the original id.
  fun overrideId(newId: String) {
    overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  override fun getId(): String {
    return overriddenId ?: configurableInfo.id
  }

  // Must run before requestContent or requestTopComponent, which throw IllegalStateException
  // without the model created here. The returned panel shows a spinner until setLoadedContent
  // replaces it.
  override fun createComponent(): JComponent? {
    val key = 20665549879832L
    // Permits protocol pumping under the current modality before any model exists, since every
    // later step waits on protocol callbacks.
    IPermittedModalities
      .getInstance()
      .allowPumpProtocolUnderCurrentModality()

    val mySwingComponentLifetime = mySwingComponentLifetime
    // The panel's Disposable is nested in the Swing lifetime, so disposeUIResources also disposes
    // the panel.
    val loadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
    loadingPanel.name = decryptString(-1832751810 - 411, 1832751810 + 18070, key.toInt())
    this.myLoadingPanel = loadingPanel

    loadingPanel.startLoading()

    // These visibility flags are read by the dispose callbacks. A view whose panel is in a shown
    // hierarchy is never removed.
    loadingPanel.addAncestorListener(
      object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent) {
          isLoadingPanelVisible = true
        }

        override fun ancestorRemoved(event: AncestorEvent) {
          isLoadingPanelVisible = false
        }
      }
    )

    if (isAvailable()) {
      myTopComponentPanel.value?.addAncestorListener(
        object : AncestorListenerAdapter() {
          override fun ancestorAdded(event: AncestorEvent) {
            isTopComponentPanelVisible = true
          }

          override fun ancestorRemoved(event: AncestorEvent) {
            isTopComponentPanelVisible = false
          }
        }
      )
    }

    val configurableModel = ConfigurableModel(this.configurableInfo.id)

    // Each change of isModified, to either value, publishes ExternalUpdateRequest for this page.
    configurableModel.isModified.advise(mySwingComponentLifetime) { _: Boolean ->
      ApplicationManager.getApplication().messageBus
        .syncPublisher(ExternalUpdateRequest.TOPIC)
        .requestUpdate(this)
    }

    myConfigurableModel = configurableModel

    // The model stays registered under configurableInfo.id only for the span of the Swing
    // lifetime.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)

    return loadingPanel
  }

  // Does nothing if a content model is already set, so repeated calls do not request twice. After
  // disposeContentComponentIfPossible clears the model, a new call requests again.
  fun requestContent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.contentComponent.value != null) {
      return
    }

    val contentComponent = ConfigurableComponent()
    // Only the first content value is handled. Empty content gets the local default page, and any
    // other content type throws with its class appended.
    contentComponent.content.adviseOnce(mySwingComponentLifetime) { contentModel: ConfigurableComponentContent ->
      val key = 60591722305954L
      val view = when (contentModel) {
        is BeControlConfigurableComponentContent -> contentModel.beControl.getView(mySwingComponentLifetime)
        is EmptyConfigurableComponentContent -> createDefaultContent()
        else -> throw IllegalStateException(
          decryptString(-1676254230 + -(-9252).toChar().code, -1676254230 + -(-20126).toChar().code, key.toInt()) +
          contentModel.javaClass
        )
      }

      LOG.trace(decryptString(-1676254230 + -(-9253).toChar().code, 1676254230 + 30296, key.toInt()) + getId())
      // Registers the view as first in the shared cache, with a callback that removes it when
      // allowed.
      directTransferComponentsCache.putAsFirst(view, this::disposeContentComponentIfPossible)
      val loadingPanel = myLoadingPanel ?: throw IllegalStateException()
      setLoadedContent(loadingPanel, view)
    }

    // Set only after advising so the first content value cannot be missed.
    configurableModel.contentComponent.set(contentComponent)
  }

  // Follows the same guard and ordering as requestContent, for the top component and its
  // controller model.
  fun requestTopComponent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.topComponentModel.value != null) {
      return
    }

    val topComponentModel = TopComponentModel()
    topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) { topComponent: BeControl ->
      val key = 46507184467314L
      val component = topComponent.getView(mySwingComponentLifetime)
      myTopComponent = component
      LOG.trace(decryptString(1278587850 + 2319, -1278587850 - -9528, key.toInt()) + getId())
      directTransferComponentsCache.putAsFirst(component, this::disposeTopComponentIfPossible)

      val topComponentPanel = myTopComponentPanel.value
        ?: throw IllegalStateException(decryptString(1278587850 + 2320, -1278587850 - 6017, key.toInt()))
      topComponentPanel.add(component, decryptString(1278587850 + 2299, -1278587850 - -5267, key.toInt()))
      topComponentPanel.revalidate()
    }

    // The controller can arrive before or after getCenterComponent supplies the local controller.
    // Both paths call tryToLinkRemoteTopComponentController, which links once both are present.
    topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) { topComponentControllerModel: TopComponentControllerModel ->
      remoteTopComponentControllerModel = topComponentControllerModel
      tryToLinkRemoteTopComponentController()
    }

    configurableModel.topComponentModel.set(topComponentModel)
  }

  private fun setLoadedContent(loadingPanel: JBLoadingPanel, content: JComponent) {
    val key = 100124255792894L
    loadingPanel.stopLoading()
    myLoadingPanelContent = content
    loadingPanel.add(content, decryptString(-21757620 + -(-15866).toChar().code, -21757620 + -(-22840).toChar().code, key.toInt()))
    content.revalidate()
  }

  // Removes the view from the panel's content area and restarts the spinner, so the panel can take
  // the next requestContent result.
  private fun removeLoadedContent(loadingPanel: JBLoadingPanel) {
    myLoadingPanelContent?.let { content ->
      myLoadingPanel?.contentPanel?.remove(content)
    }
    this.myLoadingPanelContent = null
    loadingPanel.startLoading()
  }

  // Without children, returns a centred label in an 800x600 panel with no scroll pane. With
  // children, shows the description, falling back to displayName when it is null, above a vertical
  // list of links, one per child.
  private fun createDefaultContent(): JComponent {
    val key = 97640022095972L
    val contentPanel = BorderLayoutPanel().apply {
      border = JBUI.Borders.empty(11, 16, 16, 16)
    }

    val children = configurableInfo.children

    if (children.isEmpty()) {
      val noOptionsMessage = IdeBundle.message(
        decryptString(-1764464340 - -(-16207).toChar().code, 1764464340 - (-19415).toChar().code, key.toInt())
      )
      contentPanel.add(
        decryptString(-1764464340 - -(-16217).toChar().code, 1764464340 - (-24331).toChar().code, key.toInt()),
        JLabel(noOptionsMessage, SwingConstants.CENTER)
      )

      contentPanel.preferredSize = JBUI.size(800, 600)
      return contentPanel
    }

    val description = configurableInfo.description ?: configurableInfo.displayName
    contentPanel.addToTop(JLabel(description))

    val centerPanel = JPanel().apply {
      layout = BoxLayout(this, BoxLayout.Y_AXIS)
      add(Box.createVerticalStrut(10))
    }

    contentPanel.add(
      centerPanel,
      decryptString(-1764464340 - -(-16217).toChar().code, 1764464340 - (-24331).toChar().code, key.toInt())
    )

    for (child in children) {
      centerPanel.add(
        ActionLink(child.displayName, ActionListener {
          val listenerKey = 78899236431773L.toInt()
          // Resolves the child by id on each click. An unknown id only logs a warning, and a page
          // outside a SettingsEditor ignores the click.
          val childConfigurable =
            ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session).getConfigurableFromId(getProject(), child.id)

          if (childConfigurable == null) {
            LOG.warn(
              decryptString(687200010 + 7985, -687200010 - -3762, listenerKey) + child.id +
              decryptString(687200010 + 7984, -687200010 - 5432, listenerKey)
            )
            return@ActionListener
          }

          val editor = ComponentUtil.getParentOfType(SettingsEditor::class.java, contentPanel) ?: return@ActionListener

          editor.select(childConfigurable)
        }).apply {
          border = JBUI.Borders.empty(1, 17, 3, 1)
        }
      )
    }

    // Only the child-list variant is wrapped. It never scrolls horizontally, so long rows are
    // clipped.
    val scrollPane = ScrollPaneFactory.createScrollPane(contentPanel, true)
    scrollPane.horizontalScrollBarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
    return scrollPane
  }

  // Fires checkIsModified, then returns the value as it stands right away. A value that changes
  // later is published through the advise in createComponent. Returns false before
  // createComponent.
  override fun isModified(): Boolean {
    myConfigurableModel?.checkIsModified?.fire()
    val myConfigurableModel = myConfigurableModel ?: return false
    return myConfigurableModel.isModified.value
  }

  override fun apply() {
    myConfigurableModel?.apply?.fire(Unit)
  }

  // Reset is sent only after content has arrived. Before that, nothing is sent.
  override fun reset() {
    val myConfigurableModel = myConfigurableModel ?: return
    myConfigurableModel
      .takeIf { it.contentComponent.value?.content?.valueOrNull != null }
      ?.reset
      ?.fire(Unit)
  }

  // Ends the Swing lifetime. This runs the termination handler, disposes the loading panel, stops
  // every advise and removes the model registration.
  override fun disposeUIResources() {
    mySwingComponentLifetimeDefinition.terminate()
  }

  override fun getDisplayName(): @NlsContexts.ConfigurableName String {
    return configurableInfo.displayName
  }

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  // A null child leaves this page unchanged. A non-null child is wrapped together with this page.
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    return if (configurable != null) ThinClientCompositeConfigurableWrapper(this, configurable) else this
  }

  override fun isAvailable(): Boolean {
    return this.configurableInfo.isTopComponentProvider
  }

  // Stores the local controller and tries to link it. Throws when this page provides no top
  // component.
  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()

    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  // Links only when both controllers are present and not already linked. It then forwards the
  // remote top-left view, progress flag and project flag to the local controller for the lifetime.
  // A null top-left control clears the local component.
  private fun tryToLinkRemoteTopComponentController() {
    val localTopComponentController = localTopComponentController ?: return
    val remoteTopComponentControllerModel = remoteTopComponentControllerModel ?: return

    if (isRemoteTopComponentControllerLinked) {
      return
    }

    isRemoteTopComponentControllerLinked = true

    remoteTopComponentControllerModel.topLeftComponent.advise(mySwingComponentLifetime) { beTopLeftComponent: BeControl? ->
      localTopComponentController.setLeftComponent(beTopLeftComponent?.getView(mySwingComponentLifetime))
    }
    remoteTopComponentControllerModel.showProgress.advise(mySwingComponentLifetime) { showProgress: Boolean ->
      localTopComponentController.showProgress(showProgress)
    }
    remoteTopComponentControllerModel.showProject.advise(mySwingComponentLifetime) { showProject: Boolean ->
      localTopComponentController.showProject(showProject)
    }
  }

  // Callback from the shared cache. It leaves the content alone while the view is still cached or
  // the loading panel is shown. Otherwise it restores the spinner and clears the model's content,
  // so a later requestContent passes its guard and requests again.
  fun disposeContentComponentIfPossible() {
    val key = 39562937509032L
    val myLoadingPanelContent = myLoadingPanelContent ?: return
    if (directTransferComponentsCache.contains(myLoadingPanelContent)) {
      return
    }
    if (isLoadingPanelVisible) {
      return
    }

    LOG.trace(decryptString(1993705770 + (-21520).toChar().code, 1993705770 + (-19199).toChar().code, key.toInt()) + getId())
    myLoadingPanel?.let(::removeLoadedContent)
    this.myLoadingPanelContent = null
    myConfigurableModel?.contentComponent?.set(null)
  }

  // Like disposeContentComponentIfPossible, but for the top view. It also clears the link flag so
  // a new controller model is advised again.
  fun disposeTopComponentIfPossible() {
    val key = 71190836473251L
    val myTopComponent = myTopComponent ?: return
    if (directTransferComponentsCache.contains(myTopComponent)) {
      return
    }
    if (isTopComponentPanelVisible) {
      return
    }

    LOG.trace(decryptString(1753585530 - (-25750).toChar().code, -1753585530 - -(-19088).toChar().code, key.toInt()) + getId())
    this.myTopComponent?.let {
      myTopComponentPanel.value?.remove(it)
    }
    this.myTopComponent = null
    myConfigurableModel?.topComponentModel?.set(null)
    isRemoteTopComponentControllerLinked = false
  }

  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  // The page is project-level exactly when the remote info carries a projectId.
  override fun isProjectLevel(): Boolean = configurableInfo.projectId != null
  override fun getProject(): Project? = configurableInfo.projectId?.toProject()

  // The marker text is kept only in this instance.
  private var markerText: String? = null
  override fun getMarkerText(): String? = markerText
  override fun setMarkerText(text: String?) {
    markerText = text
  }

  // Matches only when the remote class name equals the requested type's name exactly. Supertypes
  // and subtypes do not match.
  override fun <T : Any?> tryToCast(type: Class<T>): Boolean {
    return configurableInfo.className == type.name
  }
}
