/*
 * Builds a Swing list model of the text drawn by a frontend component. A renderer listener
 * captures text draw commands as they reach the buffer, and a forced host repaint ends the
 * capture.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import javax.swing.AbstractListModel

class LuxInspectorDialogTextList(holder: LuxFrontendComponentHolder) : AbstractListModel<String>() {
  private val allText = mutableListOf<String>()

  init {
    val listener = object : LuxRendererListener {
      override fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {
        // Other draw operations are ignored.
        val command = operation.command as? LxDrawTextCommand ?: return

        val text = command.text.trim()
        // Text that is blank after trimming is skipped.
        if (text.isEmpty()) return

        allText.add(text)
        // The new row is always the last one, so the third string fires the interval 2..2.
        fireIntervalAdded(this, allText.size - 1, allText.size - 1)
      }
    }

    // Collect drawn text only until the forced repaint callback fires
    val lifetimeDefinition = LifetimeDefinition()
    holder.panel.addRendererListener(lifetimeDefinition, listener)
    holder.panel.forceHostToRepaint {
      // Ending the lifetime removes the renderer listener, so the list stops growing.
      lifetimeDefinition.terminate()
    }
  }

  override fun getSize(): Int = allText.size

  override fun getElementAt(index: Int): String = allText[index]
}
