// Stand-in for the IDE host's Alt+Enter handler: the stand-in host cannot invoke an action on a file.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile

object ShowIntentionActionsHandler {
  /** Invokes [action] on [file]; true if it ran (never here). */
  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun chooseActionAndInvoke(file: PsiFile, editor: Editor?, action: IntentionAction, text: String): Boolean = false
}
