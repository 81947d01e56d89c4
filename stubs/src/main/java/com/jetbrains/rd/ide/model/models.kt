// Stand-in for the host's generated protocol models: ids of projects, documents, editors and text controls, the
// solution's lifecycle, patches, the status-bar timestamp and file transmission requests.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property
import java.util.UUID

data class RdProjectId(val value: String)
data class RdDocumentId(val id: Long)
data class RdFileEditorId(val id: Int)
data class TextControlId(val documentId: RdDocumentId, val controlId: String)
class RdPatch(val items: List<Any>)
data class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?)
data class FileTransmissionRequest(val name: String, val uuid: UUID)

class SolutionLifecycle {
  val readyForExtsRegistration = Property(false)
}

class Solution {
  val solutionLifecycle = SolutionLifecycle()
}

class DiagnosticsModel {
  val getLog = com.jetbrains.rd.framework.RdCall<Unit, FileTransmissionRequest?>()
}

val com.jetbrains.rd.framework.IProtocol.diagnosticsModel: DiagnosticsModel
  get() = getOrCreateExtension(DiagnosticsModel::class) { DiagnosticsModel() }
