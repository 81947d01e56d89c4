package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.time.Duration
import kotlin.time.DurationUnit

object ConnectionPropertyFactory {
  /**
   * Creates a duration property whose default is [default] in [unit]; [onUpdate] gets every change for the lifetime.
   */
  fun createDurationProperty(
    lifetime: Lifetime,
    default: String,
    unit: DurationUnit = DurationUnit.SECONDS,
    onUpdate: (ConnectionConfigDurationEntry) -> Unit,
  ): ConnectionConfigDurationProperty {
    return ConnectionConfigDurationProperty(default, unit).apply {
      subscribeOnChange(lifetime, onUpdate)
    }
  }

  /**
   * Same, with the default given as a duration, shown in whole [unit]s.
   */
  fun createDurationProperty(
    lifetime: Lifetime,
    default: Duration,
    unit: DurationUnit = DurationUnit.SECONDS,
    onUpdate: (ConnectionConfigDurationEntry) -> Unit,
  ): ConnectionConfigDurationProperty {
    return createDurationProperty(lifetime, default.toLong(unit).toString(), unit, onUpdate)
  }
}
