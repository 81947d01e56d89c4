package com.intellij.platform.split.connection.controlCenterTab

import kotlin.time.Duration

/**
 * A direct ping crosses the transport both ways, so each side of the transport gets half of the requested delay.
 */
fun Duration.toTransportDelay(): Duration = this / 2
