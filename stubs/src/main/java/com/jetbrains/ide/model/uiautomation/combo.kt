// Stand-in for the host's generated remote-UI combo boxes: a list of item controls and the selected index; the
// editable one has an editor control.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

class BeComboBox : BeControlWithValidationOnProperty() {
  val items: MutableList<BeControl> = ArrayList()
  val selectedIndex: IProperty<Int> = Property(-1)
}

class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
  val values: MutableList<BeControl> = ArrayList()
  val selectedIndex: IProperty<Int> = Property(-1)
}
