/*
 * Binds a SyncProperty to a ConnectionStateHolder by collecting the property's flow through
 * StateMapper, suspending while that collection runs.
 */
@file:JvmName("StateFlowBinder")

package com.intellij.platform.split.connection.collector

import com.intellij.platform.split.connection.property.SyncProperty
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
suspend fun SyncProperty.bind(clientConnectionState: ConnectionStateHolder) {
  asFlow().collect(StateMapper(clientConnectionState))
}
