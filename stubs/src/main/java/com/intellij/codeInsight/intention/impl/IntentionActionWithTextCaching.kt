// Stand-in for the IDE host's Alt+Enter item: an action with its options and the offset of the fix.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.ShortcutSet

class IntentionActionWithTextCaching(
  val action: IntentionAction,
  val optionActions: List<IntentionAction> = emptyList(),
  val fixOffset: Int = -1,
) {
  companion object {
    /** The action's shortcut: the stand-in host binds none. */
    @JvmStatic
    fun getShortcutSet(@Suppress("UNUSED_PARAMETER") action: IntentionAction): ShortcutSet? = null
  }
}
