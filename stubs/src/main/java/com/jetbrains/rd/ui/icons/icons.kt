// Stand-in for the host's icon models sent to a client.
package com.jetbrains.rd.ui.icons

import javax.swing.Icon

/** An icon as the client gets it: its size and description. */
data class IconModel(val width: Int, val height: Int, val description: String)

fun Icon.toModel(): IconModel = IconModel(iconWidth, iconHeight, toString())
