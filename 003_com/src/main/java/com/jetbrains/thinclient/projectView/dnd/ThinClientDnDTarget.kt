/*
 * Lets the thin-client project view tree accept drag-and-drop. A source is accepted if it is
 * already a ThinClientDndAttachedObject, or if it is a native drag event whose transferable offers
 * a Java file list. The target is the last component of the tree path. execute builds one of two
 * action objects from the source, the target id and the requested action and order types, then
 * schedules it through the pane. A drop whose target has no id, or whose file data cannot be read,
 * does nothing.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

internal class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) :
  DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

  override fun getSource(obj: Any): ThinClientDndAttachedObject? =
    extractSupportedSourceOrNull(obj)

  /**
   * Components that are not ThinClientProjectViewNode give null, meaning the path is not a valid
   * drop target.
   */
  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    val component = path.lastPathComponent
    return component as? ThinClientProjectViewNode
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    // A missing descriptor and a missing dndTargetType both fall back to Default.
    val descriptor = target.descriptor ?: return RdDndTargetType.Default
    return descriptor.dndTargetType ?: RdDndTargetType.Default
  }

  override fun execute(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ) {
    // A node without an id cannot be named in the action, so the drop ends without effect.
    val targetId = target.id ?: return
    when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        val action = DndItemsInsideSelf(
          source.ids,
          targetId,
          actionType,
          orderType,
        )
        action.scheduleRunDndActionOnBackend(pane)
      }
      is ThinClientDndAttachedObject.LocalFiles -> {
        val transferable = source.filesTransferable
        // A null transferable or a missing file-list flavor ends the drop without scheduling
        // anything.
        if (transferable == null || !transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
          return
        }
        // Flavor errors, I/O errors and data that is not a List all become null, so the single
        // elvis return covers every failure alike.
        val files = try {
          @Suppress("UNCHECKED_CAST")
          transferable.getTransferData(DataFlavor.javaFileListFlavor) as? List<File>
        } catch (_: UnsupportedFlavorException) {
          null
        } catch (_: IOException) {
          null
        } ?: return

        // Each absolute local path becomes a remote file address; an empty list returns early so
        // no action is sent for zero files.
        val filesToCopy = files
          .map { it.absolutePath.toRemoteFileAddress() }
          .ifEmpty { return }

        val action = DndFileFromClientFsToBackend(
          filesToCopy,
          targetId,
          actionType,
          orderType,
        )
        action.scheduleRunDndActionOnBackend(pane)
      }
    }
  }

  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    if (obj is ThinClientDndAttachedObject) {
      return obj
    }
    // Native drops count only when they carry a file list; anything else returns null as an
    // unsupported source.
    if (obj is DnDNativeTarget.EventInfo && isFileFromLocalFileSystem(obj)) {
      return ThinClientDndAttachedObject.LocalFiles(obj.transferable)
    }
    return null
  }

  private fun isFileFromLocalFileSystem(eventInfo: DnDNativeTarget.EventInfo): Boolean {
    return eventInfo.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
  }
}
