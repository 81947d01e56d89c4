// Stand-in for the host's remote-UI builder: actions on a control's shortcuts and double clicks, which the client
// reports (the stand-in host has no client that does).
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

@Suppress("UNUSED_PARAMETER")
fun <T : BeControl> T.withCustomShortcut(lifetime: Lifetime, shortcut: ShortcutSet, consume: Boolean, action: () -> Unit): T = this

@Suppress("UNUSED_PARAMETER")
fun <T : BeControl> T.withDoubleClick(lifetime: Lifetime, action: () -> Unit): T = this
