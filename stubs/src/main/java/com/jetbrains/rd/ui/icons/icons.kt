// Stand-in for the host's icons sent as models: an icon model's Swing icon.
package com.jetbrains.rd.ui.icons

import com.intellij.icons.NamedIcon
import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

fun IconModel.fromModel(): Icon = NamedIcon(id)
