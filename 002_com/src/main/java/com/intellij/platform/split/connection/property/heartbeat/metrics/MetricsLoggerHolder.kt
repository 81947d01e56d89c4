/*
 * Package-level logger for heartbeat metrics code, registered under the TrafficMeter class.
 */
package com.intellij.platform.split.connection.property.heartbeat.metrics

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(TrafficMeter::class.java)
