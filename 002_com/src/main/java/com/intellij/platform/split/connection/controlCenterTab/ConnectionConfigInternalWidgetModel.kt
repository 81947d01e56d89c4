/*
 * Backs a connection settings widget: it holds reactive properties for ping readouts, ping delays,
 * transport limits and wire state, and keeps them in sync with the persisted widget state and the
 * live transports. At construction, field initializers subscribe the ping readouts and wire-state
 * listeners, then init loads the saved values, starts persisting later edits and pushes delay
 * changes to the current transport. Subclasses supply the ping sources, the wire storage and the
 * state object. Callers may also start the stats poller and the enable-state listener, each bound
 * to a lifetime they pass in.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.adviseSuspend
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.settings.transport.TransportLimitsUtils
import com.intellij.platform.split.connection.wire.WireConnectionState
import com.intellij.platform.split.connection.wire.storage.model.WireStorage
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.coroutineScope
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import com.jetbrains.rd.util.reactive.flowInto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Subclasses must be able to return componentState and getWireStorage during construction, because
 * the field initializers and init block read them before any subclass code runs afterwards.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(protected val lifetime: Lifetime, private val project: Project) {
  abstract val componentState: ConnectionConfigurationWidgetState

  /**
   * Seeded from the service's current flag; init writes later changes back to the service.
   */
  val enabledProperty: IProperty<Boolean> = run {
    val configurationState = service<ConnectionConfigurationWidgetService>()
    Property<Boolean>(configurationState.isEnabled)
  }

  /**
   * Each incoming millisecond count is formatted by delayPresentation before it is stored, so this
   * property holds display text rather than a number.
   */
  val pingsDirectProperty: IProperty<String> = Property("").apply {
    getDirectPings(project).flowInto(lifetime, this, ::delayPresentation)
  }

  val pingUiProperty: IProperty<String> = Property("").apply {
    getUiPings(project).flowInto(lifetime, this, ::delayPresentation)
  }

  //we keep here only one side of the direct ping delay
  private val delayPingDirectOneSideProperty: IProperty<Duration> = Property(Duration.ZERO)

  /**
   * Input that toKotlinDurationOrNull cannot convert is ignored, so the transport delay keeps its
   * previous value.
   */
  val delayPingDirectProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime,
    "",
    unit = DurationUnit.MILLISECONDS,
    onUpdate = { entry -> entry.toKotlinDurationOrNull()?.let { onDirectPingDelayChanged(it) } }
  )

  val delayPingUiProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime,
    "",
    unit = DurationUnit.MILLISECONDS,
    onUpdate = { entry -> entry.toKotlinDurationOrNull()?.let { onUiPingDelayChanged(it) } }
  )

  /**
   * Declared after both delay properties so that neither element is still null when the array is
   * built.
   */
  private val _pingDelayProperties = arrayOf<ConnectionConfigProperty<*>>(delayPingDirectProperty, delayPingUiProperty)

  val transportSpeedStateProperty: IProperty<String> = Property("")

  val wireConnectionStateProperty: IProperty<String> = Property(WireConnectionState.INITIAL.toString()).also { property ->
    val wireStorage = getWireStorage()
    // If the current client session has no entry, an error is logged and the initializer returns.
    // In that case neither the state mirror nor any connected listener is installed, and the
    // property stays at INITIAL.
    val currentEntry = wireStorage.findEntry(ClientSessionsUtil.getCurrentSession(application).clientId)
    if (currentEntry == null) {
      logger.error("")
      return@also
    }

    // The state is set on the EDT, so UI bindings read it on the UI thread.
    currentEntry.connection().wire().connectionState()
      .adviseSuspend(lifetime, Dispatchers.EDT) { state ->
        property.set(state.toString())
      }

    // Only entries that exist at this point get a listener. On each connect, the stored one-side
    // delay is reapplied, but only while the widget service is enabled.
    wireStorage.entries().forEach { entry ->
      entry.connection().wire().connected
        .advise(lifetime) { connected ->
          if (connected && service<ConnectionConfigurationWidgetService>().isEnabled) {
            entry.connection().wire().transport()?.delayHandler()?.setDelay(delayPingDirectOneSideProperty.value)
          }
        }
    }
  }

  /**
   * Controls the connection idle timeout.
   */
  private val connectionIdleTimeoutProperty: ConnectionConfigDurationProperty by lazy {
    // Defaults to the current TransportLimitsUtils value. Successful edits are written straight
    // back to TransportLimitsUtils.
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      TransportLimitsUtils.getConnectionIdleTimeout(),
      onUpdate = { entry -> entry.toKotlinDurationOrNull()?.let { TransportLimitsUtils.setConnectionIdleTimeout(it) } }
    )
  }

  /**
   * Adjusts the interval between pings of the transport.
   */
  private val pingsIntervalProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      TransportLimitsUtils.getHeartbeatInterval(),
      onUpdate = { entry -> entry.toKotlinDurationOrNull()?.let { TransportLimitsUtils.setHeartbeatInterval(it) } }
    )
  }

  /**
   * Sets the delay after which the lifetime of the transport is terminated.
   */
  private val transportLifetimeTerminationDelayProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      TransportLimitsUtils.getTransportLifetimeTerminationDelay(),
      onUpdate = { entry -> entry.toKotlinDurationOrNull()?.let { TransportLimitsUtils.setTransportLifetimeTerminationDelay(it) } }
    )
  }

  /**
   * Naming the lazy properties here creates all three of them during construction.
   */
  private val _connectionConfigProperties = arrayOf<ConnectionConfigProperty<*>>(
    connectionIdleTimeoutProperty,
    pingsIntervalProperty,
    transportLifetimeTerminationDelayProperty
  )

  abstract fun getUiPings(project: Project): IPropertyView<Int>
  abstract fun getDirectPings(project: Project): IPropertyView<Int>
  abstract fun getWireStorage(): WireStorage
  /**
   * Subclasses can override this to change which limits resetConfiguration covers.
   */
  open fun getConnectionConfigProperties(): Array<ConnectionConfigProperty<*>> = _connectionConfigProperties

  private val uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

  fun subscribeOnProxyState(lifetime: Lifetime) {
    // A message on this topic sets enabledProperty, and the advise in init then saves the new flag
    // into the service.
    application.messageBus.subscribe(
      lifetime,
      ConnectionConfigurationWidgetInternalListener.TOPIC,
      object : ConnectionConfigurationWidgetInternalListener {
        private val prefix = ""

        override fun onStateChanged(state: Boolean) {
          if (logger.isTraceEnabled) logger.trace("$prefix$state")
          enabledProperty.set(state)
        }
      })
  }

  fun startWireStatsUpdater(lifetime: Lifetime) {
    // Runs until the lifetime's coroutine is cancelled. Every 500 ms it posts the wire storage's
    // text to the UI thread.
    lifetime.launchNonUrgentBackground {
      while (isActive) {
        launchChildOnUi { transportSpeedStateProperty.set(getWireStorage().toString()) }
        delay(500)
      }
    }
  }

  /**
   * Only properties that differ from their default are reset, and these resets go through the same
   * change path as user edits.
   */
  open fun resetConfiguration() {
    _allConfigProperties.forEach {
      if (!it.isDefault) {
        it.reset()
      }
    }
  }

  private fun onDirectPingDelayChanged(delay: Duration) {
    delayPingDirectOneSideProperty.set(delay.toTransportDelay())
  }

  private fun onUiPingDelayChanged(delay: Duration) {
    uiThreadDelayProcessor.setDelay(delay)
  }

  /**
   * Rebuilt on every access, so an overridden getConnectionConfigProperties is respected.
   */
  private val _allConfigProperties get() = _pingDelayProperties + getConnectionConfigProperties()

  private fun subscribeStateOnPropertiesChange() {
    // Each change is copied into componentState, which keeps the saved settings in step with the
    // widget.
    delayPingDirectProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingDirect)
    delayPingUiProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingUi)

    connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, componentState.connectionIdleTimeout)
    pingsIntervalProperty.updateStatePropertyOnChange(lifetime, componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, componentState.transportLifetimeTerminationDelay)
  }

  /**
   * Copies the saved value and unit into each property, which fires their onUpdate handlers and so
   * applies the saved delays and limits.
   */
  private fun applyValuesFromState() {
    delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
    delayPingUiProperty.applyStateProperty(componentState.delayPingUi)

    connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
    pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
  }

  init {
    // State is applied before subscribing, so the values just loaded are not immediately written
    // back to componentState.
    applyValuesFromState()
    subscribeStateOnPropertiesChange()
    uiThreadDelayProcessor.launchUiDelaysProcessor()

    enabledProperty.adviseNotNull(lifetime) { service<ConnectionConfigurationWidgetService>().isEnabled = it }
    // The delay goes only to the current session's transport. If no transport is found, the change
    // is logged at info level and dropped. If the widget is disabled, it is also skipped, though
    // it stays stored and is reapplied on the next connect.
    delayPingDirectOneSideProperty.advise(lifetime) { delay ->
      val transport = getWireStorage().findTransport(ClientSessionsUtil.getCurrentSession(application).clientId)
      if (transport == null) {
        logger.info("")
        return@advise
      }
      if (service<ConnectionConfigurationWidgetService>().isEnabled) {
        transport.delayHandler().setDelay(delay)
      }
    }
  }

  /**
   * Counts of 1000 or more are divided by 1000.0 and padded to 5 characters, so 1500 formats 1.5.
   * Smaller counts keep their integer text padded to 4, so 42 becomes "  42".
   */
  private fun delayPresentation(valueMs: Int): String {
    return if (valueMs >= 1_000) {
      "".format(valueMs / 1000.0).padStart(5) + ""
    }
    else {
      "${valueMs}".padStart(4) + ""
    }
  }

  /**
   * Applies properties from configuration state to the current property.
   *
   * @param property value from the App state
   */
  protected fun ConnectionConfigDurationProperty.applyStateProperty(property: ConnectionConfigDurationStateProperty) {
    // The numeric value is stored as text, so a saved 250 becomes "250".
    this.value.set(property.value.toString())
    this.unit.set(property.unit)
  }

  /**
   * Subscribes to the changes on the current property and updates
   * the value in configuration state by given [ConnectionConfigDurationStateProperty].
   *
   * @param lifetime use for subscriptions
   * @param stateProperty value to update to the App state
   */
  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(
    lifetime: Lifetime,
    stateProperty: ConnectionConfigDurationStateProperty,
  ) {
    // Text that fails toLongOrNull is saved as 0, so "abc" is stored as 0 in the current unit.
    this.subscribeOnChange(lifetime) { durationEntry ->
      stateProperty.value = durationEntry.value.toLongOrNull() ?: 0L
      stateProperty.unit = durationEntry.unit
    }
  }

  companion object {
    private val logger = logger<Companion>()

    /**
     * Leaves the five units from milliseconds up to days.
     */
    val durationUnitValues: List<DurationUnit> = DurationUnit.entries.filter { it != DurationUnit.NANOSECONDS && it != DurationUnit.MICROSECONDS }
  }
}
