// Stand-in for the host's icons sent to a client as models, and back.
package com.jetbrains.rd.ui.icons

import com.intellij.icons.NamedIcon
import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

/** An icon as the client gets it: by its name. */
fun Icon.toModel(): IconModel = IconModel((this as? NamedIcon)?.name ?: toString())

fun IconModel.fromModel(): Icon = NamedIcon(id)
