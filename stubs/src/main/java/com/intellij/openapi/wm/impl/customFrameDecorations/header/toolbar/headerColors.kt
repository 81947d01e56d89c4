// Stand-in for the IDE host's main-toolbar header colours.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import javax.swing.JComponent

fun getHeaderBackgroundColor(@Suppress("UNUSED_PARAMETER") component: JComponent, state: Int): Color =
  if (state == ActionButtonComponent.PUSHED) Color(0x4E, 0x52, 0x5A) else Color(0x3C, 0x3F, 0x41)
