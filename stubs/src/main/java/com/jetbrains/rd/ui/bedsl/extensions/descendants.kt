// Stand-in for the host's remote-UI tree walks: a control and everything below it (grid elements, tree lines).
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine

fun BeControl.descendants(): Sequence<BeControl> = sequence {
  yield(this@descendants)
  val children: List<BeControl> = when (val control = this@descendants) {
    is BeGrid -> control.elements
    is BeTreeGrid -> control.fakeRoot.children
    is BeTreeGridLine -> control.children
    else -> emptyList()
  }
  children.forEach { yieldAll(it.descendants()) }
}

inline fun <reified T : BeControl> BeControl.descendantsOfType(): Sequence<T> = descendants().filterIsInstance<T>()
