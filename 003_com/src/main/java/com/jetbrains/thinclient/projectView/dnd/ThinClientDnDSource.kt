/*
 * Acts as the drag source for the thin client's project view tree. A drag may start only when
 * something is selected, and it carries the selected nodes' first name and their ids as a
 * ProjectViewItems object. The drag label comes from that object, or for LocalFiles from the first
 * file in its transferable. When a project view drag ends with an unsuccessful drop that lands
 * outside the IDE window's root pane, it asks the backend to copy those ids to the client file
 * system. The drop check runs on the EDT and the backend request on the default dispatcher.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.JTree
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDClientSource(pane) {

  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    return pane.selectedUserObjects.any()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val selected = pane.selectedUserObjects
      .mapNotNull { it as? ThinClientProjectViewNode }

    if (selected.isEmpty()) {
      return null
    }

    // The label uses the first node's name even when several are selected. Nodes with a null id
    // are left out of ids, so a drag of only id-less nodes returns null and does not start.
    val name = selected.first().name
    val ids = selected
      .mapNotNull { it.id }

    if (ids.any()) {
      return DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(name, ids))
    }
    return null
  }

  override fun getName(bean: DnDDragStartBean): String? {
    val attachedObject = bean.attachedObject
    return when (attachedObject) {
      is ThinClientDndAttachedObject.ProjectViewItems -> attachedObject.name
      is ThinClientDndAttachedObject.LocalFiles -> attachedObject.getCopiedFileName()
      else -> null
    }
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null || dropEvent == null) return
    // A drop that a target accepted was handled by that target, so only drops no target accepted
    // go on to the outside-window check.
    if (dropEvent.dropSuccess) return
    val attachedObject = dragEvent.attachedObject
    if (attachedObject !is ThinClientDndAttachedObject.ProjectViewItems) return

    // Launched in the pane binding's lifetime scope so the work is cancelled with it, and on the
    // EDT because the Swing tree and root pane are read here.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val dropPoint = dropEvent.location ?: return@launch
      val tree: JTree = pane.tree
      val composition = SwingUtilities.getRootPane(tree) ?: return@launch
      // Converts dropPoint in place from screen coordinates to root pane coordinates, so the
      // contains check below tests it against the IDE window.
      SwingUtilities.convertPointFromScreen(dropPoint, composition)
      // Dropped inside the IDE window: nothing to copy to the client file system
      if (composition.contains(dropPoint)) return@launch

      val dataRequest = createProjectViewToClientFsDndRequest(attachedObject) ?: return@launch

      // The backend request is scheduled off the EDT.
      withContext(Dispatchers.Default) {
        scheduleRunDndActionOnBackend(dataRequest, pane)
      }
    }
  }

  private fun createProjectViewToClientFsDndRequest(source: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction? {
    // Builds a copy request with no ordering from the dragged ids.
    return DndFileFromBackendToClientFs(
      source.ids,
      RdDndActionType.Copy,
      RdDndOrderType.None
    )
  }

  private fun ThinClientDndAttachedObject.LocalFiles.getCopiedFileName(): String? {
    val transferable = this.filesTransferable
    // A missing transferable, a missing or unsupported file list flavor, or an IO error all give
    // null, which falls back to the generic label.
    val files = try {
      if (transferable != null && transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
        @Suppress("UNCHECKED_CAST")
        transferable.getTransferData(DataFlavor.javaFileListFlavor) as? List<File>
      } else null
    } catch (e: UnsupportedFlavorException) {
      null
    } catch (e: IOException) {
      null
    }
    if (files.isNullOrEmpty()) {
      return PlatformFrontendSplitBundle.message("projectView.copyFilesAction.name.text.dropInProject")
    }
    else {
      // For example, dropping a.txt, b.txt and c.txt formats the message with "a.txt" and 2, the
      // count of the other files.
      return PlatformFrontendSplitBundle.message("projectView.copyFilesAction.name.text.dropInProject.format", files.first().name, files.size - 1)
    }
  }

}
