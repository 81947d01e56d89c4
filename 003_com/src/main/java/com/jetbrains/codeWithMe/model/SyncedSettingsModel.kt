package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

/** Settings the front end shares with its host: whether the user allows data sharing. */
class SyncedSettingsModel {
  val dataSharingEnabled = Signal<Boolean>()
}

val IProtocol.syncedSettingsModel: SyncedSettingsModel get() = getOrCreateExtension(SyncedSettingsModel::class) { SyncedSettingsModel() }
