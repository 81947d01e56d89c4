package com.jetbrains.codeWithMe.model

import java.util.UUID

/** Restores a port-forwarding suggestion in an action's data context. */
data class SuggestionTimestampModel(val suggestionId: UUID)

/** A debugger console shown to a client. */
data class ConsoleInfo(val title: String)

/** The project fingerprints sent to a client. */
data class FingerprintsData(val fingerprints: List<String>)

/** The name and id of a log archive sent to a client. */
data class LogFileData(val name: String, val uuid: UUID)
