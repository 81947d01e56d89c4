// Stand-in for the host's generated remote-UI tree grid: lines under a hidden root, each selectable, and the grid's
// scroll settings.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }

class BeTreeGridLine : BeControl() {
  val children: MutableList<BeTreeGridLine> = ArrayList()
  val isSelected: IProperty<Boolean> = Property(false)
}

class BeTreeGridConfiguration {
  val autoScroll: IProperty<BeScrollSettings> = Property(BeScrollSettings.NONE)
}

class BeTreeGrid : BeControl() {
  val fakeRoot = BeTreeGridLine()
  val configuration = BeTreeGridConfiguration()
}
