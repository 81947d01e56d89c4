// Stand-in for the IDE host's keyboard shortcuts: shortcut sets and the common ones (Enter, Up, Down).
package com.intellij.openapi.actionSystem

import java.awt.event.KeyEvent
import javax.swing.KeyStroke

interface ShortcutSet {
  fun getShortcuts(): Array<KeyStroke>
}

class CustomShortcutSet(private vararg val keyStrokes: KeyStroke) : ShortcutSet {
  override fun getShortcuts(): Array<KeyStroke> = arrayOf(*keyStrokes)
}

object CommonShortcuts {
  @JvmField
  val ENTER: ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))

  @JvmField
  val ESCAPE: ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))

  @JvmStatic
  fun getMoveUp(): ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0))

  @JvmStatic
  fun getMoveDown(): ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0))
}
