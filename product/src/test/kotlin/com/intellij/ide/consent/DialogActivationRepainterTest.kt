package com.intellij.ide.consent

import com.intellij.openapi.ui.DialogWrapper
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import javax.swing.JComponent
import javax.swing.RepaintManager

class DialogActivationRepainterTest {
  init {
    System.setProperty("java.awt.headless", "true")
  }

  private class RecordingRepaintManager : RepaintManager() {
    val repainted = mutableListOf<JComponent>()

    override fun addDirtyRegion(c: JComponent, x: Int, y: Int, w: Int, h: Int) {
      repainted.add(c)
    }
  }

  @Test
  fun `activating the dialog's window repaints its root pane`() {
    val dialog = object : DialogWrapper() {}
    val repainter = DialogActivationRepainter(dialog)
    val previous = RepaintManager.currentManager(dialog.getRootPane())
    val recording = RecordingRepaintManager()
    RepaintManager.setCurrentManager(recording)
    try {
      repainter.windowActivated(null)
    }
    finally {
      RepaintManager.setCurrentManager(previous)
    }
    assertEquals(1, recording.repainted.size)
    assertSame(dialog.getRootPane(), recording.repainted.single())
  }
}
