package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * A duration as the widget edits it: the text of the amount and its unit.
 */
class ConnectionConfigDurationProperty(
  private val defaultValue: String,
  private val defaultUnit: DurationUnit,
) : ConnectionConfigProperty<ConnectionConfigDurationEntry> {
  val value: IProperty<String> = Property(defaultValue)
  val unit: IProperty<DurationUnit> = Property(defaultUnit)

  override val isDefault: Boolean
    get() = value.value == defaultValue && unit.value == defaultUnit

  override fun reset() {
    value.set(defaultValue)
    unit.set(defaultUnit)
  }

  /**
   * Calls [handler] with the amount and the unit each time one of them changes.
   */
  override fun subscribeOnChange(lifetime: Lifetime, handler: (ConnectionConfigDurationEntry) -> Unit) {
    value.change.advise(lifetime) { handler(entry()) }
    unit.change.advise(lifetime) { handler(entry()) }
  }

  private fun entry() = ConnectionConfigDurationEntry(value.value, unit.value)
}

data class ConnectionConfigDurationEntry(val value: String, val unit: DurationUnit) {
  /**
   * The duration, or null while the amount is not a whole number.
   */
  fun toKotlinDurationOrNull(): Duration? = value.toLongOrNull()?.toDuration(unit)
}
