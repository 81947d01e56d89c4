// Stand-in for the host's generated protocol models of patches, commands and undo requests.
package com.jetbrains.rd.ide.model

data class RdFileId(val id: Int)

open class RdPatchItem
class RdCmdItem(val descriptor: RdPatchCmdDescriptor) : RdPatchItem()
class RdStackSizeItem(val fileId: RdFileId?, val undoStackSize: Int, val redoStackSize: Int) : RdPatchItem()

open class RdPatchCmdDescriptor
class RdPatchCmdDescriptorStart(val commandName: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()
class RdPatchCmdDescriptorUpdate(val commandName: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()
class RdPatchCmdDescriptorFinish(val projectId: RdProjectId) : RdPatchCmdDescriptor()
class RdPatchUndoableActionUpdate(val actionType: String, val fileIds: List<RdFileId>?, val isGlobal: Boolean, val projectId: RdProjectId) :
  RdPatchCmdDescriptor()

open class RdCmdGroupId
class RdTrnspGroupId : RdCmdGroupId()
class RdEdtGroupId : RdCmdGroupId()
class RdDelGroupId : RdCmdGroupId()
class RdStringGroupId(val value: String) : RdCmdGroupId()
class RdIntGroupId(val value: Int) : RdCmdGroupId()
class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()
class RdUndoGroupId(val ctrlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()

open class RdAbstractUndoRequest
class RdUndoRedoRequest(val isUndo: Boolean, val fileEditorId: RdFileEditorId?, val fileIds: List<RdFileId>,
                        val undoStackSizes: List<Int>, val redoStackSizes: List<Int>) : RdAbstractUndoRequest()
class RdUndoFlushRequest : RdAbstractUndoRequest()
