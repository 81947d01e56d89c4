/*
 * Models one row of the backend port-forwarding table by binding a ForwardedPort to reactive
 * properties and building the row's controls with the be-DSL. Subclasses supply the target and
 * counterpart port controls and their values. The base class keeps the name and description in
 * sync with the port's presentation and validates typed ports against the valid range and against
 * ports already forwarded. It also swaps the local-port cell between a text box, an error label
 * and a link as the status changes. Status enters through updateStateDependentData; once
 * asLineInTable has run, each status change resets the row's properties and then rebuilds that
 * cell. The companion holds the logger, the icons and lazily decoded strings shared by all rows.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder.Companion.margin
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.controllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns.*
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty
import javax.swing.Icon
import org.jetbrains.annotations.Nls

/**
 * The constructor lifetime bounds the init subscription, both SequentialLifetimes and every
 * control built later by updatePortStatus, updateRowAsReadonly and updateRowAsExposed, so those
 * outlive any shorter lifetime passed to asLineInTable.
 */
abstract class ForwardedPortUiData(val lifetime: Lifetime, forwardedPort: ForwardedPort? = null) {
  /**
   * Holds null until a port is known. Moving from one non-null port to another triggers reset
   * through the init block.
   */
  val forwardedPortProperty: Property<ForwardedPort?> = Property(forwardedPort)
  /**
   * updateStateDependentData writes the status half, and updatePortStatus writes the icon half
   * that the status column shows.
   */
  val statusProperty: PortForwardingStatusProperty = PortForwardingStatusProperty()
  /**
   * Backs the editable remote port box. createDirectPortLocalUrlLink appends its current text to
   * the link URL, so the link uses whatever the box held when the cell was rebuilt.
   */
  internal val remotePortValueProperty: Property<String> = Property("")
  @Nls
  internal val localPortValueProperty: Property<String> = Property("")

  /**
   * Linked both ways with presentation.name by updateNameProperty, so typing in the name box
   * renames the port.
   */
  val nameProperty: IProperty<String> = Property("")
  /**
   * Once this turns true, createLocalPortWithUrl disables the remote box, the local cell and the
   * name box. Nothing shown re-enables them when it turns false again.
   */
  val isReadOnlyProperty: IProperty<Boolean> = Property(false)
  abstract val isReadOnly: Boolean

  val descriptionProperty: IProperty<String> = Property("")

  /**
   * Flows into the status icon's tooltip. updatePortStatus and updateRowAsReadonly overwrite it,
   * and whichever runs last wins.
   */
  val tooltipProperty: Property<String?> = Property("")

  abstract val name: String
  /**
   * asLineInTable lowercases this and then capitalises only the first character, so "REMOTE PORT"
   * is shown as "Remote port". The counterpart prefix is lowercased only.
   */
  abstract val targetPortPrefix: String
  abstract val targetPortValueProperty: IProperty<String>

  abstract val counterpartPortPrefix: String
  abstract val counterpartPortValueProperty: IProperty<String>

  /**
   * Both the remote box and the pending local box write here. The flag therefore reflects
   * whichever box validated most recently, not both together.
   */
  private val myHasError: IOptProperty<Boolean> = OptProperty(false)
  val  hasError: IOptPropertyView<Boolean> get() = myHasError
  /**
   * Each next() ends the lifetime handed out by the previous call, so repeated resets replace the
   * presentation writer instead of stacking more of them.
   */
  private val nameLifetimes = SequentialLifetimes(lifetime)
  private val descriptionLifetimes = SequentialLifetimes(lifetime)

  init {
    // a port replacing an earlier one refreshes the row
    forwardedPortProperty.adviseWithPrev(lifetime) { previous, _ ->
      if (previous.asNullable != null) {
        // reset reads the new port from forwardedPortProperty itself, so the callback's new-value
        // argument isn't needed.
        reset()
      }
    }
  }

  /**
   * Both methods receive the same local-port grid and remote text box that asLineInTable built. A
   * subclass decides which of the two goes into the target column and which into the counterpart
   * column.
   */
  abstract fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox) : BeControl
  abstract fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox) : BeControl

  abstract fun getPortToForwardOrNull(): Int?
  abstract fun getPreferedServerSocketPortNumberOrNull(): Int?

  abstract fun onReset(forwardedPort: ForwardedPort)
  /**
   * With no port this does nothing. Base properties are refreshed before onReset, so the subclass
   * hook sees the updated target port, name and description. Every call also re-subscribes the
   * name and description writers.
   */
  fun reset() {
    val forwardedPort = forwardedPortProperty.value ?: return
    updateTargetPortValueProperty(forwardedPort)
    updateNameProperty(forwardedPort)
    updateDescriptionProperty(forwardedPort)
    onReset(forwardedPort)
  }

  /**
   * Builds every control even when columns leaves some out, and returns them in the order the set
   * iterates. A null set yields an empty list. Listeners from createLocalPortWithUrl live on the
   * lifetime passed here, so calling this again on a live lifetime adds a second set that also
   * rebuilds the cell.
   */
  fun asLineInTable(lifetime: Lifetime, columns: Set<PortForwardingBackendControlCenterColumns>?): List<BeControl> {
    val statusIconControl = icon(lifetime, statusProperty.icon).apply {
      tooltipProperty.flowInto(lifetime, tooltip)
    }
    val nameTextBox = textBox(nameProperty, lifetime)
    val targetPortPrefixControl = richText(
      targetPortPrefix.lowercase().replaceFirstChar { it.titlecaseChar() }.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
      .withMargin(margin(20, 0, 20, 0))
    val counterpartPortPrefixControl = richText(
      counterpartPortPrefix.lowercase().toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
      .withMargin(margin(20, 0, 20, 0))
    val arrowTextControl = richText("".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
    val remotePortValueTextBox = createRemotePortTextBox(lifetime, remotePortValueProperty)
    // This must run before the subclass getters because they take its grid. It also registers the
    // status, port and read-only listeners that fill the grid.
    val localPortValueWithUrlGrid = createLocalPortWithUrl(lifetime, remotePortValueTextBox, nameTextBox)
    val targetPortValueWithUrlControl = getTargetPortControl(localPortValueWithUrlGrid, remotePortValueTextBox)
    val counterpartPortValueTextBox = getCounterpartPortControl(localPortValueWithUrlGrid, remotePortValueTextBox)
    return columns?.map {
      when (it) {
        STATUS -> statusIconControl
        TARGET_PORT_PREFIX_TEXT -> targetPortPrefixControl
        TARGET_PORT_VALUE -> targetPortValueWithUrlControl
        ARROW_TEXT -> arrowTextControl
        COUNTERPART_PORT_PREFIX_TEXT -> counterpartPortPrefixControl
        COUNTERPART_PORT_VALUE -> counterpartPortValueTextBox
        NAME -> nameTextBox
      }
    }.orEmpty()
  }
  /**
   * An Assigned state writes its port into the counterpart value first, so port 8080 becomes
   * "8080" before the status is set. Setting the status then fires the listener in
   * createLocalPortWithUrl, which resets the row and rebuilds the local cell.
   */
  fun updateStateDependentData(newState: ServerSocketPortState) {
    val statusTitle = when(newState) {
      is ServerSocketPortState.Assigned -> {
        counterpartPortValueProperty.set(newState.port.toString())
        PortForwardingStatus.Success
      }
      is ServerSocketPortState.FailedToAssign -> PortForwardingStatus.Error(newState.reason)
      is ServerSocketPortState.NotAssigned -> PortForwardingStatus.Pending
    }
    statusProperty.status.set(statusTitle)
  }

  private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
    // For example, a target port number of 3000 is stored as the text "3000".
    targetPortValueProperty.set(forwardedPort.targetPortNumber.toString())
  }

  /**
   * A missing presentation name becomes an empty string. The value is set before subscribing, so
   * the new writer starts from the port's own name and replaces the writer made by the previous
   * reset.
   */
  private fun updateNameProperty(forwardedPort: ForwardedPort) {
    val name = forwardedPort.presentation.name.orEmpty()
    nameProperty.set(name)

    nameProperty.advise(nameLifetimes.next()) { newName ->
      forwardedPort.presentation.name = newName
    }
  }
  /**
   * Mirrors updateNameProperty for the description, using its own SequentialLifetimes so the two
   * writers end independently.
   */
  private fun updateDescriptionProperty(forwardedPort: ForwardedPort) {
    val description = forwardedPort.presentation.description.orEmpty()
    descriptionProperty.set(description)

    descriptionProperty.advise(descriptionLifetimes.next()) { newDescription ->
      forwardedPort.presentation.description = newDescription
    }
  }

  /**
   * Copies each new source value to the target only when it parses and lies in
   * PortForwardingConfiguration.validPortsRange. Otherwise the target is cleared, so "abc" or an
   * out-of-range number both leave it empty.
   */
  protected fun advisePortValueUpdate(lifetime: Lifetime, sourcePortProperty: IProperty<String>, portToUpdateProperty: IProperty<String>) {
    sourcePortProperty.advise(lifetime) { port ->
      val portNumber = port.toIntOrNull()
      val validPort = if (portNumber != null && isPortNumberValid(portNumber)) port else ""
      portToUpdateProperty.set(validPort)
    }
  }
  /**
   * Returns the parsed port, or null for text that isn't an integer or lies outside the valid
   * range. Each step logs at debug level, and the lambdas build those messages only when debug
   * logging is enabled.
   */
  protected fun getValidPortNumberOrNull(portString: String): Int? {
    val seed = 105750981475088L.toInt()
    val port = portString.toIntOrNull()
    logger.debug { decryptString(296742480 - (-21973).toChar().code, -296742480 - -(-7354).toChar().code, seed) + port }

    return if (port == null) {
      logger.debug { decryptString(296742480 - (-21970).toChar().code, -296742480 - -(-23054).toChar().code, seed) + portString }
      return null
    } else {
      val isPortNumberValid = isPortNumberValid(port)
      logger.debug {
        decryptString(296742480 - (-21971).toChar().code, -296742480 - -(-19023).toChar().code, seed) + portString +
        decryptString(296742480 - (-21968).toChar().code, -296742480 - -(-16473).toChar().code, seed) + isPortNumberValid
      }
      if (!isPortNumberValid) {
        return null
      }
      else {
        logger.debug {
          decryptString(296742480 - (-21969).toChar().code, -296742480 - -(-13170).toChar().code, seed) + port
        }
        port
      }
    }
  }

  /**
   * A per-client reversed port gets a link that asks the client to open the URL. Any other port
   * gets a link with a direct URL.
   */
  private fun createLocalUrlLink(lifetime: Lifetime, forwardedPort: ForwardedPort, localPortValue: String, remotePortValue: String) : BeLink {
    return if (forwardedPort.configuration.isPerClientReversedForwardedPort) {
      createReversePortLocalUrlLink(lifetime, localPortValue)
    } else {
      createDirectPortLocalUrlLink(lifetime, localPortValue, remotePortValue)
    }
  }

  /**
   * The visible text is the local port, but the URL is a fixed prefix from the string table
   * followed by the remote port value.
   */
  private fun createDirectPortLocalUrlLink(lifetime: Lifetime, localPortValue: String, remotePortValue: String) : BeLink {
    return link(
      text = localPortValue,
      lifetime = lifetime,
      url = decryptString(-200537100 + -(-3482).toChar().code, 200537100 + (-29306).toChar().code, 103474151499424L.toInt()) + remotePortValue,
    )
  }

  /**
   * The link has no URL. Clicking it fires openUrlInBrowser on the controller session's
   * port-forwarding model, with a fixed prefix followed by the local port, so the request travels
   * over the protocol.
   */
  private fun createReversePortLocalUrlLink(lifetime: Lifetime, localPortValue: String) : BeLink {
    return link(
      text = localPortValue,
      lifetime = lifetime,
    ) {
      application.controllerSession.protocol.portForwardingModel.openUrlInBrowser.fire(
        decryptString(-1281209250 + -(-30317).toChar().code, -1281209250 + -(-19835).toChar().code, 39916144819694L.toInt()) + localPortValue)
    }
  }

  //region target port text box UI creation
  private fun createRemotePortTextBox(lifetime: Lifetime, portProperty: IProperty<String>) : BeTextBox {
    // The cast is needed because withValidationRule hands back a general control, and the
    // validation listener is attached to that same instance. Every validation result updates
    // myHasError.
    val remotePortTextBoxValidator = getRemotePortTextBoxValidator()
    return (textBox(portProperty, lifetime)
      .withValidationRule(lifetime, remotePortTextBoxValidator) as BeTextBox).apply {
        validationResult.advise(lifetime) { validationResult ->
          myHasError.set(validationResult.state != ValidationStates.validationPassed)
        }
      }
  }
  //endregion
  //region local port text box UI
  protected fun createLocalPortWithUrl(lifetime: Lifetime,
                                       remotePortValueTextBox: BeTextBox,
                                       nameTextBox: BeTextBox
  ) : BeGrid {
    // The grid starts empty. Its first content arrives when the port listener below fires.
    val portUrlGrid = horizontalGrid {
      // content is set below by the status and forwarded port listeners
    }


    // Reset runs before the rebuild, so a link built for Success uses the freshly refreshed port
    // values.
    statusProperty.status.advise(lifetime) {
      reset()
      updatePortStatus(it, remotePortValueTextBox, portUrlGrid)
    }

    // An exposed port shows its public URL whatever the status is. The cast relies on
    // isExposedPort holding only for UrlExposure configurations.
    forwardedPortProperty.advise(lifetime) {
      if (it != null && it.configuration.isExposedPort) {
        updateRowAsExposed(it.configuration as PortConfiguration.UrlExposure, remotePortValueTextBox, portUrlGrid)
      }
      else {
        updatePortStatus(statusProperty.status.value, remotePortValueTextBox, portUrlGrid)
      }
    }

    // Runs after the other two listeners, so a read-only row ends with its controls disabled even
    // after they have filled the grid.
    isReadOnlyProperty.whenTrue(lifetime) { _ ->
      updateRowAsReadonly(remotePortValueTextBox, portUrlGrid, nameTextBox)
    }

    return portUrlGrid
  }

  /**
   * Gives three outcomes. Text like "12a" fails with a generic message; a number outside the range
   * fails with a message carrying that number and the range's text form; anything else passes.
   */
  protected fun validatePortString(portString: String) : ValidationCheckResult {
    val seed = 113726368864798L.toInt()
    val intOrNull = portString.toIntOrNull()
    return if (intOrNull == null) {
      ValidationCheckResult(
        states = ValidationStates.validationError,
        errorMessage = SplitBackendBundle.message(decryptString(-70122450 + -(-24838).toChar().code, -70122450 + -(-7568).toChar().code, seed))
      )
    }
    else if (!isPortNumberValid(intOrNull)) {
      ValidationCheckResult(
        states = ValidationStates.validationError,
        errorMessage = PlatformSplitBundle.message(decryptString(-70122450 + -(-24839).toChar().code, 70122450 + (-28649).toChar().code, seed), intOrNull, PortForwardingConfiguration.validPortsRange.toString())
      )
    }
    else {
      ValidationCheckResult(states = ValidationStates.validationPassed)
    }
  }

  /**
   * Blank input passes, so the local port can be left empty. Non-blank input must first pass
   * validatePortString and then must not match a frontend port that is already forwarded.
   */
  open fun getLocalPortTextBoxValidator(): (String) -> ValidationCheckResult = { portString ->
    val seed = 78865884700362L.toInt()
    if (portString.isBlank()) {
      ValidationCheckResult(states = ValidationStates.validationPassed)
    }
    else {
      val baseValidationResult = validatePortString(portString)
      if (baseValidationResult.states != ValidationStates.validationPassed) {
        baseValidationResult
      }
      else {
        val intOrNull = portString.toIntOrNull()
        when {
          intOrNull == null -> {
            ValidationCheckResult(
              SplitBackendBundle.message(decryptString(1695259380 - (-18145).toChar().code, -1695259380 - -(-24594).toChar().code, seed)),
              states = ValidationStates.validationError
            )
          }
          isFrontendPortAlreadyForwarded(intOrNull) -> {
            ValidationCheckResult(
              SplitBackendBundle.message(decryptString(1695259380 - (-18146).toChar().code, 1695259380 - (-7237).toChar().code, seed)),
              states = ValidationStates.validationError
            )
          }
          else -> {
            ValidationCheckResult(states = ValidationStates.validationPassed)
          }
        }
      }
    }
  }

  /**
   * Unlike the local validator this has no blank case, so an empty remote port fails the parse
   * check in validatePortString. Because that check has passed, toInt() cannot throw here.
   */
  open fun getRemotePortTextBoxValidator(): (String) -> ValidationCheckResult = { portString ->
    val baseValidationResult = validatePortString(portString)
    if (baseValidationResult.states != ValidationStates.validationPassed) {
      baseValidationResult
    }
    else {
     if (portString.toInt().isBackendPortAlreadyForwarded()) {
        ValidationCheckResult(
          SplitBackendBundle.message(decryptString(-1855820130 + -(-31725).toChar().code, -1855820130 + -(-6809).toChar().code, 93602661389718L.toInt())),
          states = ValidationStates.validationError
        )
      }
      else {
        ValidationCheckResult(states = ValidationStates.validationPassed)
      }
    }
  }

  /**
   * Both helpers ask the same per-client manager of the controller session and differ only in the
   * filter they apply. Any match counts as a conflict.
   */
  private fun Int.isBackendPortAlreadyForwarded() : Boolean {
    val backendPortManager = PerClientPortForwardingManager.getInstance(application.controllerSession)
    return ForwardedPortsFilter.filterBackendForwardedPorts(backendPortManager.ports, this).isNotEmpty()
  }

  private fun isFrontendPortAlreadyForwarded(port: Int): Boolean {
    val frontendPortsManager = PerClientPortForwardingManager.getInstance(application.controllerSession)
    return ForwardedPortsFilter.filterFrontendForwardedPorts(frontendPortsManager.ports, port).isNotEmpty()
  }

  /**
   * Starts from the error icon and error tooltip. With Success but no port, the remote box is
   * still disabled while those error defaults stay in place.
   */
  private fun updatePortStatus(
    status: PortForwardingStatus,
    remotePortValueTextBox: BeTextBox,
    localPortWithUrlGrid: BeGrid
  ) {
    var defaultIcon: Icon = AllIcons.General.BalloonError
    var title: String = errorTooltipMessage
    val forwardedPort = forwardedPortProperty.value
    val localPortValue = localPortValueProperty.value
    val remotePortValue = remotePortValueProperty.value
    when(status) {
      is PortForwardingStatus.Success -> {
        // the remote port can't be changed once forwarding succeeded
        remotePortValueTextBox.enabled.set(false)
        if (forwardedPort != null) {
          localPortWithUrlGrid.setElement(createLocalUrlLink(lifetime, forwardedPort, localPortValue, remotePortValue))
          // The port's own presentation icon and tooltip take precedence. The shared forwarded
          // icon and tooltip are used only when the presentation leaves them null.
          defaultIcon = forwardedPort.presentation.icon ?: forwardedIcon
          title = forwardedPort.presentation.tooltip ?: forwardedStateTooltipMessage
        }
      }
      is PortForwardingStatus.Error -> {
        defaultIcon = errorIcon
        title = errorTooltipMessage
        val errorLabel = label(errorTooltipMessage)
        localPortWithUrlGrid.setElement(errorLabel)
      }
      is PortForwardingStatus.Pending -> {
        defaultIcon = status.defaultIcon
        // The pending message depends on the port, which may still be null at this point.
        title = status.getMessage(forwardedPort)
        val localPortTextBoxValidator = getLocalPortTextBoxValidator()
        // A new local text box is created on every pending update. Its subscriptions use the row's
        // constructor lifetime, so they remain until the row itself ends.
        val localPortTextBox = (textBox(localPortValueProperty, lifetime)
          .withValidationRule(lifetime, localPortTextBoxValidator) as BeTextBox)
          .apply {
            validationResult.advise(lifetime) { validationResult ->
              myHasError.set(validationResult.state != ValidationStates.validationPassed)
            }
          }
        localPortWithUrlGrid.setElement(localPortTextBox)
      }
    }
    // Tooltip and icon are written last, once per call, for every status.
    tooltipProperty.set(title)
    statusProperty.icon.set(defaultIcon)
  }

  /**
   * The tooltip becomes the read-only text. If a port exists, the local cell becomes a link built
   * from the current property values, and then the three controls are disabled.
   */
  private fun updateRowAsReadonly(remotePortValueTextBox: BeTextBox, localPortWithUrlGrid: BeGrid, nameTextBox: BeTextBox) {
    tooltipProperty.set(readOnlyTooltipText)
    val forwardedPort = forwardedPortProperty.value
    if (forwardedPort != null) {
      localPortWithUrlGrid.setElement(createLocalUrlLink(lifetime, forwardedPort, localPortValueProperty.value, remotePortValueProperty.value))
    }
    remotePortValueTextBox.enabled.set(false)
    localPortWithUrlGrid.enabled.set(false)
    nameTextBox.enabled.set(false)
  }

  private fun updateRowAsExposed(
    portConfiguration: PortConfiguration.UrlExposure,
    remotePortValueTextBox: BeTextBox,
    localPortUrlGrid: BeGrid
  ) {
    // The local value is replaced by the exposed URL, so the link's text and its target are the
    // same string.
    localPortValueProperty.set(portConfiguration.exposedUrl)
    localPortUrlGrid.setElement(link(text = localPortValueProperty.value, lifetime = lifetime, url = portConfiguration.exposedUrl))
    remotePortValueTextBox.enabled.set(false)
    localPortUrlGrid.enabled.set(false)
  }
  // endregion

  companion object {
    // encoded string tables, decoded lazily on first use
    private val encodedStrings: Array<String?> = readStringTable(40, listOf(Triple("", 8, 31), Triple("", 12, 95))) {
      // The mask depends on the character index modulo 7, so it repeats every seven characters
      // within an entry.
      when (it) { 0 -> 79; 1 -> 80; 2 -> 80; 3 -> 3; 4 -> 41; 5 -> 50; else -> 64 }
    }
    /**
     * Cache filled on first use of each index by decodeEntry. decryptString relies on it having
     * the same size as encodedStrings.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(40)
    private val encodedBundleKeys: Array<String?> = readStringTable(3, listOf(Triple("", 59, 114))) {
      when (it) { 0 -> 38; 1 -> 30; 2 -> 29; 3 -> 17; 4 -> 67; 5 -> 72; else -> 17 }
    }
    /**
     * Cache for decryptBundleKey, sized to match encodedBundleKeys.
     */
    private val decodedBundleKeys: Array<String?> = arrayOfNulls(3)

    private val logger = Logger.getInstance(Companion::class.java)

    private val errorIcon = AllIcons.General.BalloonError
    private val forwardedIcon = AllIcons.General.InspectionsOK

    /**
     * These getters resolve the bundle message on every access rather than storing it, so each
     * call goes back to SplitBackendBundle.
     */
    private val errorTooltipMessage: String get() = SplitBackendBundle.message(decryptBundleKey(673830870 + (-11029).toChar().code, -673830870 + -(-13319).toChar().code, 136086712652666L.toInt()))
    private val forwardedStateTooltipMessage: String get() = SplitBackendBundle.message(decryptBundleKey(-329378910 - -(-28010).toChar().code, 329378910 - (-20098).toChar().code, 131880936446338L.toInt()))

    private val readOnlyTooltipText: String get() = SplitBackendBundle.message(decryptBundleKey(-495968880 - 7841, -495968880 + -(-25762).toChar().code, 70909414064470L.toInt()))

    /**
     * The single range check behind advisePortValueUpdate, getValidPortNumberOrNull and
     * validatePortString.
     */
    private fun isPortNumberValid(port: Int): Boolean = port in PortForwardingConfiguration.validPortsRange

    // Splits each section into length-prefixed entries and removes the section's XOR layer
    private fun readStringTable(size: Int, sections: List<Triple<String, Int, Int>>, mask: (Int) -> Int): Array<String?> {
      val strings = arrayOfNulls<String>(size)
      var count = 0
      for ((encoded, firstLength, key) in sections) {
        var position = -1
        var length = firstLength
        while (true) {
          position++
          val chars = encoded.substring(position, position + length).toCharArray()
          var index = 0
          do {
            chars[index] = (chars[index].code xor (key xor mask(index % 7))).toChar()
            index++
          } while (index < chars.size)
          strings[count++] = String(chars).intern()
          position += length
          if (position >= encoded.length) break
          length = encoded[position].code
        }
      }
      return strings
    }

    /**
     * Both wrappers pick an entry index from first XOR third XOR a fixed salt, keeping the low 16
     * bits. They differ only in salt, table, cache and shift function.
     */
    private fun decryptString(first: Int, second: Int, third: Int): String =
      decodeEntry(first, second, third, 0x3f3e, encodedStrings, decodedStrings, ::stringShift)

    private fun decryptBundleKey(first: Int, second: Int, third: Int): String =
      decodeEntry(first, second, third, 0x3fbb, encodedBundleKeys, decodedBundleKeys, ::bundleKeyShift)

    private fun decodeEntry(first: Int, second: Int, third: Int, salt: Int,
                            encoded: Array<String?>, decoded: Array<String?>, shift: (Int) -> Int): String {
      // The index must fall inside the table's size; a larger index would throw when the cache is
      // read.
      val index = (first xor third xor salt) and 0xffff
      if (decoded[index] == null) {
        val chars = encoded[index]!!.toCharArray()
        // The first character's low byte selects an offset through the shift table, and both
        // starting keys subtract that offset.
        val offset = shift(chars[0].code and 0xff)
        // second XOR third supplies both starting keys. Its low byte feeds evenKey, and its second
        // byte feeds oddKey.
        val seed = second xor third
        var evenKey = (seed and 0xff) - offset
        // Adding 256 wraps a negative result back into 0..255. For example, a key byte of 10 with
        // offset 30 gives -20, which becomes 236.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((seed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by 3 within a byte and XORed with the decoded character code, so a key of
        // 1 becomes 32 before that XOR.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interning and caching mean later calls return the same string instance without decoding
        // again.
        decoded[index] = String(chars).intern()
      }
      return decoded[index]!!
    }

    /**
     * Maps the low byte of an entry's first character to the offset subtracted from both starting
     * keys. A value not listed, here 255, takes the else branch.
     */
    private fun stringShift(value: Int): Int = when (value) {
      0 -> 88; 1 -> 174; 2 -> 220; 3 -> 241; 4 -> 246; 5 -> 252; 6 -> 61; 7 -> 104
      8 -> 137; 9 -> 93; 10 -> 254; 11 -> 55; 12 -> 12; 13 -> 66; 14 -> 58; 15 -> 154
      16 -> 108; 17 -> 8; 18 -> 189; 19 -> 52; 20 -> 47; 21 -> 169; 22 -> 136; 23 -> 187
      24 -> 195; 25 -> 197; 26 -> 239; 27 -> 150; 28 -> 127; 29 -> 212; 30 -> 188; 31 -> 34
      32 -> 255; 33 -> 155; 34 -> 166; 35 -> 106; 36 -> 173; 37 -> 126; 38 -> 19; 39 -> 228
      40 -> 83; 41 -> 31; 42 -> 27; 43 -> 112; 44 -> 226; 45 -> 253; 46 -> 63; 47 -> 222
      48 -> 249; 49 -> 185; 50 -> 159; 51 -> 68; 52 -> 217; 53 -> 107; 54 -> 73; 55 -> 167
      56 -> 131; 57 -> 1; 58 -> 244; 59 -> 242; 60 -> 14; 61 -> 142; 62 -> 181; 63 -> 164
      64 -> 77; 65 -> 184; 66 -> 98; 67 -> 198; 68 -> 168; 69 -> 81; 70 -> 149; 71 -> 134
      72 -> 206; 73 -> 21; 74 -> 18; 75 -> 161; 76 -> 0; 77 -> 72; 78 -> 221; 79 -> 233
      80 -> 41; 81 -> 192; 82 -> 240; 83 -> 210; 84 -> 90; 85 -> 105; 86 -> 193; 87 -> 69
      88 -> 204; 89 -> 16; 90 -> 6; 91 -> 180; 92 -> 75; 93 -> 4; 94 -> 177; 95 -> 57
      96 -> 211; 97 -> 196; 98 -> 59; 99 -> 230; 100 -> 223; 101 -> 40; 102 -> 171; 103 -> 151
      104 -> 251; 105 -> 99; 106 -> 216; 107 -> 200; 108 -> 135; 109 -> 122; 110 -> 170; 111 -> 116
      112 -> 35; 113 -> 117; 114 -> 10; 115 -> 119; 116 -> 232; 117 -> 194; 118 -> 175; 119 -> 60
      120 -> 17; 121 -> 238; 122 -> 50; 123 -> 132; 124 -> 87; 125 -> 89; 126 -> 203; 127 -> 219
      128 -> 97; 129 -> 3; 130 -> 250; 131 -> 138; 132 -> 153; 133 -> 28; 134 -> 86; 135 -> 53
      136 -> 234; 137 -> 182; 138 -> 215; 139 -> 79; 140 -> 11; 141 -> 46; 142 -> 62; 143 -> 128
      144 -> 5; 145 -> 100; 146 -> 80; 147 -> 56; 148 -> 102; 149 -> 43; 150 -> 70; 151 -> 213
      152 -> 54; 153 -> 113; 154 -> 23; 155 -> 76; 156 -> 7; 157 -> 71; 158 -> 245; 159 -> 247
      160 -> 160; 161 -> 49; 162 -> 125; 163 -> 36; 164 -> 208; 165 -> 67; 166 -> 22; 167 -> 143
      168 -> 2; 169 -> 129; 170 -> 20; 171 -> 191; 172 -> 51; 173 -> 148; 174 -> 158; 175 -> 115
      176 -> 101; 177 -> 38; 178 -> 84; 179 -> 229; 180 -> 9; 181 -> 205; 182 -> 207; 183 -> 176
      184 -> 145; 185 -> 42; 186 -> 133; 187 -> 78; 188 -> 33; 189 -> 179; 190 -> 147; 191 -> 165
      192 -> 139; 193 -> 218; 194 -> 225; 195 -> 140; 196 -> 141; 197 -> 111; 198 -> 130; 199 -> 32
      200 -> 157; 201 -> 121; 202 -> 74; 203 -> 236; 204 -> 65; 205 -> 118; 206 -> 144; 207 -> 209
      208 -> 162; 209 -> 146; 210 -> 124; 211 -> 24; 212 -> 183; 213 -> 110; 214 -> 201; 215 -> 94
      216 -> 186; 217 -> 227; 218 -> 96; 219 -> 44; 220 -> 163; 221 -> 248; 222 -> 29; 223 -> 25
      224 -> 120; 225 -> 235; 226 -> 156; 227 -> 199; 228 -> 39; 229 -> 172; 230 -> 243; 231 -> 114
      232 -> 30; 233 -> 224; 234 -> 231; 235 -> 95; 236 -> 91; 237 -> 82; 238 -> 152; 239 -> 26
      240 -> 15; 241 -> 85; 242 -> 103; 243 -> 237; 244 -> 48; 245 -> 123; 246 -> 202; 247 -> 92
      248 -> 190; 249 -> 37; 250 -> 64; 251 -> 13; 252 -> 45; 253 -> 178; 254 -> 214
      else -> 109
    }

    /**
     * Same role as stringShift, but used only for bundle keys, with its own table and an else
     * value for 255.
     */
    private fun bundleKeyShift(value: Int): Int = when (value) {
      0 -> 152; 1 -> 17; 2 -> 108; 3 -> 145; 4 -> 35; 5 -> 234; 6 -> 141; 7 -> 158
      8 -> 103; 9 -> 95; 10 -> 111; 11 -> 36; 12 -> 48; 13 -> 135; 14 -> 37; 15 -> 92
      16 -> 202; 17 -> 69; 18 -> 105; 19 -> 65; 20 -> 206; 21 -> 94; 22 -> 247; 23 -> 182
      24 -> 157; 25 -> 219; 26 -> 16; 27 -> 110; 28 -> 235; 29 -> 222; 30 -> 51; 31 -> 4
      32 -> 74; 33 -> 125; 34 -> 50; 35 -> 5; 36 -> 76; 37 -> 81; 38 -> 56; 39 -> 210
      40 -> 32; 41 -> 57; 42 -> 149; 43 -> 8; 44 -> 22; 45 -> 59; 46 -> 220; 47 -> 249
      48 -> 187; 49 -> 154; 50 -> 112; 51 -> 146; 52 -> 61; 53 -> 52; 54 -> 227; 55 -> 23
      56 -> 136; 57 -> 88; 58 -> 163; 59 -> 91; 60 -> 147; 61 -> 162; 62 -> 223; 63 -> 242
      64 -> 68; 65 -> 190; 66 -> 100; 67 -> 193; 68 -> 140; 69 -> 96; 70 -> 3; 71 -> 20
      72 -> 84; 73 -> 11; 74 -> 236; 75 -> 12; 76 -> 78; 77 -> 14; 78 -> 126; 79 -> 231
      80 -> 43; 81 -> 39; 82 -> 175; 83 -> 233; 84 -> 97; 85 -> 1; 86 -> 156; 87 -> 150
      88 -> 243; 89 -> 186; 90 -> 184; 91 -> 142; 92 -> 75; 93 -> 214; 94 -> 0; 95 -> 101
      96 -> 133; 97 -> 72; 98 -> 27; 99 -> 251; 100 -> 201; 101 -> 71; 102 -> 86; 103 -> 188
      104 -> 82; 105 -> 107; 106 -> 29; 107 -> 64; 108 -> 58; 109 -> 40; 110 -> 109; 111 -> 168
      112 -> 164; 113 -> 250; 114 -> 19; 115 -> 2; 116 -> 213; 117 -> 239; 118 -> 113; 119 -> 15
      120 -> 199; 121 -> 83; 122 -> 120; 123 -> 49; 124 -> 229; 125 -> 207; 126 -> 195; 127 -> 241
      128 -> 127; 129 -> 47; 130 -> 131; 131 -> 196; 132 -> 205; 133 -> 224; 134 -> 31; 135 -> 93
      136 -> 123; 137 -> 225; 138 -> 244; 139 -> 181; 140 -> 80; 141 -> 191; 142 -> 89; 143 -> 138
      144 -> 183; 145 -> 13; 146 -> 114; 147 -> 203; 148 -> 90; 149 -> 28; 150 -> 216; 151 -> 173
      152 -> 155; 153 -> 42; 154 -> 238; 155 -> 179; 156 -> 77; 157 -> 106; 158 -> 60; 159 -> 176
      160 -> 132; 161 -> 197; 162 -> 21; 163 -> 79; 164 -> 230; 165 -> 62; 166 -> 151; 167 -> 117
      168 -> 170; 169 -> 208; 170 -> 211; 171 -> 45; 172 -> 221; 173 -> 54; 174 -> 144; 175 -> 217
      176 -> 218; 177 -> 33; 178 -> 180; 179 -> 38; 180 -> 119; 181 -> 240; 182 -> 66; 183 -> 70
      184 -> 160; 185 -> 7; 186 -> 26; 187 -> 63; 188 -> 177; 189 -> 18; 190 -> 10; 191 -> 178
      192 -> 85; 193 -> 167; 194 -> 67; 195 -> 115; 196 -> 34; 197 -> 192; 198 -> 248; 199 -> 215
      200 -> 46; 201 -> 53; 202 -> 55; 203 -> 137; 204 -> 232; 205 -> 165; 206 -> 124; 207 -> 134
      208 -> 41; 209 -> 245; 210 -> 174; 211 -> 209; 212 -> 204; 213 -> 121; 214 -> 253; 215 -> 44
      216 -> 200; 217 -> 9; 218 -> 185; 219 -> 130; 220 -> 24; 221 -> 148; 222 -> 166; 223 -> 228
      224 -> 129; 225 -> 98; 226 -> 87; 227 -> 104; 228 -> 169; 229 -> 237; 230 -> 226; 231 -> 159
      232 -> 161; 233 -> 73; 234 -> 254; 235 -> 153; 236 -> 118; 237 -> 198; 238 -> 25; 239 -> 143
      240 -> 139; 241 -> 116; 242 -> 194; 243 -> 102; 244 -> 189; 245 -> 171; 246 -> 128; 247 -> 99
      248 -> 30; 249 -> 246; 250 -> 212; 251 -> 6; 252 -> 172; 253 -> 122; 254 -> 252
      else -> 255
    }
  }
}
