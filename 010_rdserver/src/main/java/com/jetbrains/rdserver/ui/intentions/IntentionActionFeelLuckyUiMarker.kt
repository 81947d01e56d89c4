package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.jetbrains.rdserver.ui.feelLuckUi.UiInteractionMarker

/** Marks running an intention action for a client. */
object IntentionActionFeelLuckyUiMarker {
  fun createToken(action: IntentionAction): UiInteractionMarker = UiInteractionMarker(action.familyName)
}
