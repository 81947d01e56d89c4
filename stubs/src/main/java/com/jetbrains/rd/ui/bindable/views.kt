// Stand-in for the host's remote-UI views: a control's Swing view for a lifetime.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JPanel

fun BeControl.getView(@Suppress("UNUSED_PARAMETER") lifetime: Lifetime): JComponent = JPanel().also { it.isEnabled = enabled.value }
