// Stand-in for the host's remote-UI builder DSL: borders, size constraints, vertical grids by rows, labels
// and combo boxes.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeSize
import com.jetbrains.rd.util.lifetime.Lifetime

fun <T : BeControl> T.withBorder(border: BeBorder): T = apply { this.border = border }

fun <T : BeControl> T.withPreferredSize(width: Int, height: Int): T = apply { preferredSize = BeSize(width, height) }

fun <T : BeControl> T.withMinSize(width: Int, height: Int): T = apply { minSize = BeSize(width, height) }

fun <T : BeControl> T.withMaxSize(width: Int, height: Int): T = apply { maxSize = BeSize(width, height) }

/** Builds a grid row by row. */
class BeGridBuilder(val grid: BeGrid) {
  fun row(control: () -> BeControl) {
    grid.elements.add(control())
  }
}

fun verticalGrid(init: BeGridBuilder.() -> Unit): BeGrid = BeGrid(false).also { BeGridBuilder(it).init() }

fun String.label(): BeLabel = label(this)

/** A combo box over [items] shown by [presentation], starting at [selected]; [onSelected] hears each new selection. */
@Suppress("UNUSED_PARAMETER")
fun <T> Lifetime.combobox(items: List<T>, selected: T, text: String, onSelected: (T) -> Unit,
                          presentation: (T) -> BeControl): BeComboBox = BeComboBox().apply {
  this.items.addAll(items.map(presentation))
  selectedIndex.set(items.indexOf(selected))
  selectedIndex.change.advise(this@combobox) { index -> items.getOrNull(index)?.let(onSelected) }
}
