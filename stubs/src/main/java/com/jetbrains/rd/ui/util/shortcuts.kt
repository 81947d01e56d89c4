// Stand-in for the host's shortcut text for a client.
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.KeyEvent
import java.awt.event.InputEvent

/** Each shortcut as text, such as "Ctrl+Enter". */
fun ShortcutSet.getStringPresentation(): List<String> = getShortcuts().map {
  listOf(InputEvent.getModifiersExText(it.modifiers), KeyEvent.getKeyText(it.keyCode)).filter(String::isNotEmpty).joinToString("+")
}
