/*
 * Publishes what backend actions need to know about the current project view selection into a
 * DataSink. The session and the selected nodes are read from the snapshot, and only
 * ProjectViewNode entries are kept. Cheap keys are set at once, while file, PSI and module keys
 * are computed lazily through dataSnapshotPsiItems, which resolves each node with
 * findPsiFileSystemItem. The copy, cut and paste providers come from a DataSnapshotDelegator
 * holding the same node list. Those providers and the delete provider are set only when the
 * session has file write access.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView

class BackendProjectViewDataProvider : BackendActionDataProvider {
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    val clientProjectSession = snapshot[BackendDataKeys.PROJECT_SESSION] ?: return
    val projectViewSelection = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] ?: return
    // An empty selection becomes null, so every key below built with `?.` yields null rather than
    // an empty array.
    val nodes = projectViewSelection.getNodes(clientProjectSession).filterIsInstance<ProjectViewNode<*>>()
      .let {
        if (it.isEmpty()) null else it
      }

    // The delegator shares this node list and provider, so its copy, cut and paste act on the same
    // items as VIRTUAL_FILE_ARRAY.
    val copyPasteDelegator = DataSnapshotDelegator(nodes, this, clientProjectSession.project,
                                                   javax.swing.JPanel())

    // Providers that modify files are only exposed to clients with write access.
    fun <T : Any> withCheckingPermissions(getter: () -> T?): T? {
      val permissionManager = ClientPermissionManager.getInstance(clientProjectSession)
      // Without write access the getter is never invoked, and the key is set to null.
      return if (permissionManager.hasFileWriteAccess()) getter.invoke() else null
    }

    // The lambda resolves the items only when the IDE view asks for them, not while the snapshot
    // is built.
    sink.set(LangDataKeys.IDE_VIEW, BackendIdeView { nodes.dataSnapshotPsiItems(this) })
    sink.set(PlatformDataKeys.COPY_PROVIDER,
      withCheckingPermissions {
        copyPasteDelegator.copyProvider
      }
    )
    sink.set(PlatformDataKeys.CUT_PROVIDER,
      withCheckingPermissions {
        copyPasteDelegator.cutProvider
      }
    )
    sink.set(PlatformDataKeys.PASTE_PROVIDER,
      withCheckingPermissions {
        copyPasteDelegator.pasteProvider
      }
    )
    sink.set(PlatformDataKeys.DELETE_ELEMENT_PROVIDER,
      withCheckingPermissions {
        BackendProjectViewDeleteElementProvider
      }
    )
    // With two or more nodes selected, singleOrNull gives null, so SELECTED_ITEM is set only for a
    // single selection.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes?.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes?.toTypedArray()
    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
      nodes?.toTypedArray()
    }
    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
      nodes.dataSnapshotPsiItems(this)?.map { it.virtualFile }?.toTypedArray()
    }
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) {
      // Only the first node that resolves to a file system item counts; nodes that do not resolve
      // are skipped.
      nodes.dataSnapshotPsiItems(this)?.firstOrNull()?.virtualFile
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
      nodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray()
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT) {
      // The sequence stops at the first node whose value is a PsiElement.
      nodes?.asSequence()?.mapNotNull { it.value as? PsiElement }?.firstOrNull()
    }
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      val items = nodes.dataSnapshotPsiItems(this)

      // A selected directory wins. Otherwise the parent of the first file that has one is used.
      // For example, [file in src, directory lib] gives lib.
      items?.filterIsInstance<PsiDirectory>()?.firstOrNull() ?: items?.firstNotNullOfOrNull { item ->
        (item as? PsiFile)?.containingDirectory
      }
    }
    sink.lazy(PlatformCoreDataKeys.MODULE) {
      // Items with no module are dropped. A module is reported only when all remaining items share
      // exactly one module.
      nodes.dataSnapshotPsiItems(this)?.mapNotNull {
        ModuleUtilCore.findModuleForPsiElement(it)
      }?.distinct()?.singleOrNull()
    }
    sink.lazy(LangDataKeys.MODULE_CONTEXT) {
      // Only a single selected node gives a module context.
      nodes?.singleOrNull()?.let { moduleContext(clientProjectSession.project, it.value) }
    }
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
      // Nodes with a null value are dropped, and with no selection an empty array is passed.
      moduleContexts(clientProjectSession.project, nodes?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()).toTypedArray()
    }
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
      nodes?.mapNotNull { it.value as? ModuleGroup }?.toTypedArray()
    }
  }

  /**
   * Returns null both for a null receiver and when no node resolves, so callers never see an empty
   * list.
   */
  internal fun List<ProjectViewNode<*>>?.dataSnapshotPsiItems(provider: BackendProjectViewDataProvider): List<PsiFileSystemItem>? {
    return when (this) {
      null -> null
      else -> mapNotNull { node ->
        provider.findPsiFileSystemItem(node)
      }.let { result ->
        when {
          result.isNotEmpty() -> result
          else -> null
        }
      }
    }
  }

  /**
   * Tries the node value as a file system item, then its containing file. The inner `return` exits
   * immediately, so a PSI element without a file never falls through to the virtual file lookup.
   */
  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    return (node.value as? PsiFileSystemItem) ?: (node.value as? PsiElement)?.let { return it.containingFile }
                                               ?: (node as? ProjectViewNode<*>)?.let {
                                                 it.virtualFile?.let { file ->
                                                   PsiUtilCore.findFileSystemItem(it.project, file)
                                                 }
                                               }
  }
}
