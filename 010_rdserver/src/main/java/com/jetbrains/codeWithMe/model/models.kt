package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.RdCall
import com.jetbrains.rd.util.reactive.Signal
import java.util.UUID

/** Restores a port-forwarding suggestion in an action's data context. */
data class SuggestionTimestampModel(val suggestionId: UUID)

/** A debugger console shown to a client. */
data class ConsoleInfo(val title: String)

/** The project fingerprints sent to a client. */
data class FingerprintsData(val fingerprints: List<String>)

/** The name and id of a log archive sent to a client. */
data class LogFileData(val name: String, val uuid: UUID)

/** The port-forwarding part of a client's protocol: confirmation of reverse ports, and URLs to open in its browser. */
class PortForwardingModel {
  val askReverseForwardingConfirmation = RdCall<Int, Boolean>()
  val openUrlInBrowser = Signal<String>()
}

val IProtocol.portForwardingModel: PortForwardingModel
  get() = getOrCreateExtension(PortForwardingModel::class) { PortForwardingModel() }
