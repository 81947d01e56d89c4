package com.intellij.platform.split.connection.controlCenterTab.state

import kotlin.time.DurationUnit

/**
 * A duration of the widget as it is kept in the state: the amount and its unit.
 */
class ConnectionConfigDurationStateProperty(
  var value: Long = 0L,
  var unit: DurationUnit = DurationUnit.MILLISECONDS,
)
