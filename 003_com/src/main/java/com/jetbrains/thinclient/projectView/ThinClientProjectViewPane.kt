/*
 * Shows a tree of nodes supplied by the binding's model as a project view pane, with the pane's
 * id, title, weight and icon also taken from that model. A ThinClientTreeModel is wrapped in an
 * AsyncTreeModel, and the JTree is built lazily in createComponent, where double-click, Enter,
 * Escape, the popup menu, speed search and drag-and-drop are wired to it. Selection goes first by
 * node id through ThinClientTreeVisitor and falls back to the select-in target when a file is
 * given. uiDataSnapshot exposes the current selection and the copy/paste providers to actions, and
 * treeProperty publishes the tree until dispose clears it.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.awt.Component
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding)
    : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {

  override fun getId(): String = binding.model.id
  override fun getWeight(): Int = binding.model.weight
  override fun getTitle(): String = binding.model.name

  /**
   * Falls back to the generic project tool window icon when the model carries no icon.
   */
  override fun getIcon(): Icon {
    return binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject
  }

  /**
   * Every supports* flag returns false, so none of these view options apply to this pane.
   */
  override fun supportsManualOrder(): Boolean = false
  override fun supportsAbbreviatePackageNames(): Boolean = false

  override fun supportsCompactDirectories(): Boolean = false

  override fun supportsFlattenModules(): Boolean = false

  override fun supportsHideEmptyMiddlePackages(): Boolean = false

  override fun supportsShowExcludedFiles(): Boolean = false

  override fun supportsShowLibraryContents(): Boolean = false

  override fun supportsShowModules(): Boolean = false
  override fun supportsFoldersAlwaysOnTop(): Boolean = false
  override fun supportsSortByType(): Boolean = false
  override fun supportsSortByTime(): Boolean = false

  private val myTreeModel = ThinClientTreeModel(binding)
  /**
   * The async wrapper reads from myTreeModel and is given this pane as its parent disposable, so
   * it is released together with the pane.
   */
  private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
  private var myPanel: JComponent? = null
  val model: ThinClientTreeModel = myTreeModel
  /**
   * Returns the one instance built below, so every caller shares the same select-in target.
   */
  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget = selectInTarget
  val selectInTarget: ThinClientProjectViewSelectInTarget = ThinClientProjectViewSelectInTarget(this)
  /**
   * Holds null until createComponent has finished configuring the tree, and is set back to null in
   * dispose, so observers only ever see a fully set-up tree.
   */
  val treeProperty: Property<JTree?> = Property(null)

  /**
   * The tree is built only on the first call; later calls reuse it, and once the scroll pane
   * exists they only refresh its look and feel instead of wrapping the tree again.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      ThinClientProjectViewTree(myProject, myAsyncTreeModel).also {
        myTree = it
        // The component name is the pane id followed by a fixed suffix taken from the string
        // table.
        it.name = id + decryptString(1348994203, 1349011824, -1349005695)
        // With the root hidden and root handles shown, the root's children appear as expandable
        // top-level rows.
        it.isRootVisible = false
        it.setShowsRootHandles(true)
        TreeUtil.installActions(it)

        ToolTipManager.sharedInstance().registerComponent(it)


        // Returning false leaves the click unconsumed when there is no row under the pointer, the
        // row holds no AbstractTreeNode, or the node cannot navigate.
        object : DoubleClickListener() {
          override fun onDoubleClick(event: MouseEvent): Boolean {
            val path = it.getPathForLocation(event.x, event.y) ?: return false
            val node = TreeUtil.getLastUserObject(AbstractTreeNode::class.java, path) ?: return false
            if (!node.canNavigate()) return false
            node.navigate(true)
            return true
          }
        }.installOn(it)
        initTreeHandlers()
        enableDnD()
        TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)

        // Published only after handlers, drag-and-drop and speed search are installed.
        treeProperty.set(myTree)

    // Selecting the clicked row first makes popup actions act on it; a row that is already
    // selected is left alone so an existing multi-selection survives.
    myTree.addMouseListener(object : PopupHandler() {
        override fun invokePopup(comp: Component, x: Int, y: Int) {
          val tree = comp as? JTree ?: return
          // select the row under the pointer before the popup is shown
          val row = tree.getRowForLocation(x, y)
          if (row >= 0 && !tree.isRowSelected(row)) tree.setSelectionRow(row)
        }
      })

        myTree.addTreeSelectionListener(RestoreSelectionListener())
        // The popup menu's actions come from the model's popupActionGroup.
        PopupHandler.installPopupMenu(getTree(), binding.model.popupActionGroup, decryptString(1348994204, 1349015264, -1349005695))

      }
    }
    if (myPanel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    }
    else {
      SwingUtilities.updateComponentTreeUI(myPanel)
    }
    return myPanel!!
  }

  /**
   * treeProperty is cleared before the base class disposes, so observers drop the tree first.
   */
  override fun dispose() {
    treeProperty.set(null)
    super.dispose()
  }

  private fun initTreeHandlers() {
    // Escape is enabled only while the cut marker holds entries; it empties the marker and
    // rebuilds the tree from the root.
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        e.presentation.setEnabled(ThinClientCopyPasteProvider.cutMarker.any())
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, getTree())

    // Enter navigates every selected navigable node; the items come from SELECTED_ITEMS, which
    // uiDataSnapshot fills from the tree selection.
    val enterHandler = object : AnAction() {
      override fun actionPerformed(e: AnActionEvent) {
        val items = e.getData(PlatformCoreDataKeys.SELECTED_ITEMS) ?: return
        for (item in items) {
          if (item is AbstractTreeNode<*> && item.canNavigate()) item.navigate(true)
        }
      }

      override fun getActionUpdateThread() = ActionUpdateThread.EDT
    }

    enterHandler.registerCustomShortcutSet(CommonShortcuts.ENTER, getTree())
  }

  /**
   * The restoreExpandedPaths flag is ignored: expanded paths are always saved and restored.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  /**
   * Rejected when no tree exists yet; otherwise the model is invalidated between saving and
   * restoring expanded paths, and DONE is returned right away without waiting for the async model
   * to reload.
   */
  fun updateFromRoot(): ActionCallback {
    if (myTree == null) {
      return ActionCallback.REJECTED
    }

    saveExpandedPaths()
    myTreeModel.invalidate()

    restoreExpandedPaths()

    return ActionCallback.DONE
  }

  /**
   * Visits only paths that are already loaded (allowLoading is false), collects all of them, then
   * refreshes them with structure false, so presentations update without reloading children.
   */
  fun updatePresentationsFromRoot() {
    if (myTree == null) return
    myTreeModel.runOrInvokeLater {
      val list = ArrayList<TreePath>()
      myAsyncTreeModel.accept({
        list.add(it)
        TreeVisitor.Action.CONTINUE
      }, false).onSuccess {
        myTreeModel.refresh(list, false)
      }
    }
  }

  /**
   * The visitor yields at most one path; when it finds none, the success handler gets null and
   * nothing is refreshed.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      myAsyncTreeModel.accept(visitor, allowLoading).onSuccess {
        if (it == null) return@onSuccess
        myTreeModel.refresh(listOf(it), structure)
      }
    }
  }

  /**
   * Same as selectCB, but the callback is discarded.
   */
  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  /**
   * A ThinClientProjectViewNode with an id is selected by its integer id; any other element yields
   * a cancelled promise, which takes the error branch. There, with no file the callback is
   * rejected, and with a file the select-in target decides between done and rejected.
   */
  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val callback = ActionCallback()

    ((element as? ThinClientProjectViewNode)?.id?.let { select(it.toInt(), requestFocus) } ?: Promises.cancelledPromise())
      .onSuccess { callback.setDone() }
      .onError {
        if (file == null) {
          callback.setRejected()
          return@onError
        }

        selectInTarget.selectIn(myProject, file, requestFocus).onSuccess { callback.setDone() }.onError { callback.setRejected() }
      }
    return callback
  }

  /**
   * The visitor matches the node with this id in the binding's model.
   */
  fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
    val visitor = ThinClientTreeVisitor(binding.model, id)
    return select(visitor, requestFocus)
  }

  /**
   * Expands as needed to make the visited path visible, then selects it; a null path leaves the
   * selection unchanged, and focus moves only when requested.
   */
  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
    return TreeUtil.promiseMakeVisible(getTree(), visitor).onSuccess {
      if (it == null) return@onSuccess
      TreeUtil.selectPath(getTree(), it)
      if (requestFocus) {
        getTree().requestFocus()
      }
    }
  }

  private fun getSelectedNodes(): Array<AbstractTreeNode<*>> {
    return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
  }

  /**
   * Only ThinClientProjectViewNode entries with a non-null virtualFile contribute, so the result
   * can be shorter than the selection or empty.
   */
  private fun getSelectedVirtualFiles(): Array<VirtualFile> {
    return getSelectedNodes()
      .mapNotNull { return@mapNotNull (it as? ThinClientProjectViewNode)?.virtualFile }
      .toTypedArray()
  }

  /**
   * All four clipboard and delete providers are the same ThinClientCopyPasteProvider object.
   */
  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)

    sink.set(PlatformDataKeys.DELETE_ELEMENT_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.COPY_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.CUT_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.PASTE_PROVIDER, ThinClientCopyPasteProvider)

    val selection = getSelectedNodes()
    val virtualFiles = getSelectedVirtualFiles()

    // SELECTED_ITEM is set only when exactly one node is selected; for none or several it is null.
    sink.set(PlatformCoreDataKeys.SELECTED_ITEM, selection.singleOrNull())
    sink.set(PlatformCoreDataKeys.SELECTED_ITEMS, selection)
    sink.set(CommonDataKeys.VIRTUAL_FILE, virtualFiles.singleOrNull())
    // An empty file selection is published as null rather than as an empty array.
    sink.set(CommonDataKeys.VIRTUAL_FILE_ARRAY, virtualFiles.ifEmpty { null })
  }

  /**
   * Drag-and-drop is registered only when not headless, the model enables it and the registry key
   * from the string table is on; the same tree is then both source and target.
   */
  protected open fun enableDnD() {
    if (application.isHeadlessEnvironment) return
    if (!binding.model.dndEnabled) return
    if (Registry.`is`(decryptString(-1177879249, 1177881288, 1177892664))) {
      val dndTarget = ThinClientDnDTarget(this)
      val dndSource = ThinClientDnDSource(this)
      DnDManager.getInstance().run {
        registerSource(dndSource, myTree)
        registerTarget(dndTarget, myTree)
      }
    }
  }

  companion object {
    /**
     * The table has 256 entries, one for each low-byte value of a stored string's first character.
     */
    private val keyOffsets = intArrayOf(
      4, 245, 116, 67, 126, 124, 176, 53, 216, 194,
      40, 123, 108, 92, 212, 63, 79, 246, 207, 44,
      134, 81, 140, 159, 48, 9, 135, 193, 127, 222,
      178, 204, 175, 5, 179, 1, 21, 61, 16, 59,
      189, 12, 77, 82, 96, 31, 30, 188, 76, 177,
      46, 112, 202, 84, 250, 157, 215, 69, 73, 248,
      60, 172, 104, 35, 208, 166, 192, 254, 65, 57,
      36, 165, 164, 180, 231, 167, 91, 7, 237, 144,
      170, 223, 187, 95, 78, 100, 185, 238, 66, 80,
      28, 120, 111, 221, 130, 101, 52, 102, 58, 15,
      94, 171, 106, 68, 22, 50, 155, 217, 186, 98,
      39, 86, 227, 226, 206, 190, 114, 255, 99, 129,
      51, 143, 107, 32, 49, 33, 97, 45, 151, 229,
      146, 247, 181, 24, 174, 6, 83, 74, 75, 90,
      150, 220, 218, 142, 147, 210, 205, 117, 145, 209,
      141, 249, 8, 37, 42, 105, 153, 13, 152, 41,
      115, 128, 11, 183, 201, 184, 169, 121, 232, 0,
      72, 235, 241, 18, 149, 242, 158, 23, 14, 132,
      54, 29, 25, 122, 71, 240, 3, 47, 213, 191,
      225, 148, 239, 233, 10, 198, 55, 244, 199, 17,
      38, 252, 20, 125, 211, 234, 195, 93, 133, 160,
      230, 253, 168, 163, 118, 137, 224, 182, 131, 197,
      43, 203, 56, 156, 85, 87, 103, 19, 110, 154,
      26, 161, 113, 251, 139, 62, 2, 138, 89, 173,
      88, 214, 236, 219, 162, 109, 70, 119, 27, 196,
      64, 228, 34, 243, 200, 136
    )

    /**
     * encryptedStrings is filled by the initializer below, and decryptedStrings caches each
     * resolved slot of the same 23-entry table.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Splits the packed sources into length-prefixed chunks and unmasks each one.
    init {
      val strings = arrayOfNulls<String>(23)
      var count = 0
      var source = ""
      var sourceLength = source.length
      var chunkLength = 7
      var offset = -1
      while (true) {
        offset++
        strings[count++] = decodeChunk(source.substring(offset, offset + chunkLength), 83)
        offset += chunkLength
        if (offset >= sourceLength) break
        chunkLength = source[offset].code
      }
      source = ""
      sourceLength = source.length
      chunkLength = 4
      offset = -1
      while (true) {
        offset++
        strings[count++] = decodeChunk(source.substring(offset, offset + chunkLength), 40)
        offset += chunkLength
        if (offset >= sourceLength) break
        chunkLength = source[offset].code
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(23)
    }

    /**
     * Each character is XORed with key XOR a mask that cycles through seven values by index modulo
     * 7, and the result is interned.
     */
    private fun decodeChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 37
          1 -> 65
          2 -> 33
          3 -> 67
          4 -> 124
          5 -> 80
          else -> 17
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Resolves an entry of the encoded string table and caches the result.
    private fun decryptString(slotKey: Int, cipherKey: Int, seed: Int): String {
      // The slot is the low 16 bits of slotKey XOR seed XOR a fixed constant.
      val slot = (slotKey xor seed xor 0xffffca19.toInt()) and 0xffff
      // Each slot is computed only once; later calls return the cached string.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The offset subtracted from both keys is chosen by the low byte of the stored string's
        // first character.
        val keyOffset = keyOffsets[chars[0].code and 0xff]
        val mixed = cipherKey xor seed
        // The even key comes from the low byte of cipherKey XOR seed and the odd key from its
        // second byte; each has keyOffset subtracted and is wrapped back into 0..255 when
        // negative.
        var evenKey = (mixed and 0xff) - keyOffset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - keyOffset
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate running keys. After each use the key is rotated
        // right by 3 within eight bits and XORed with the decoded character; for example, key 1
        // rotates to 32. Each output character therefore depends on all earlier characters of the
        // same parity.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // The decoded string is interned and stored in the cache before it is returned.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
