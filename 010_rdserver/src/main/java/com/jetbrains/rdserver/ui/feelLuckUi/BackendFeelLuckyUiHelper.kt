package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.ui.popup.JBPopup

/** Marks a user interaction of a client, such as running one Alt+Enter item. */
data class UiInteractionMarker(val name: String)

/**
 * A client's UI shown on its behalf by the host: popups created while it allows them, and the interaction that is
 * running (its [currentMarker]).
 */
class BackendFeelLuckyUiHelper(private val session: ClientAppSession) {
  @Volatile
  var currentMarker: UiInteractionMarker? = null
    private set

  /** Creates a popup for the client. */
  fun allowComponentPopup(createPopup: () -> JBPopup): JBPopup = createPopup()

  /** Runs [block] as the interaction [marker]; its result tells whether it ran. */
  suspend fun executeWithUiInteractionMarker(marker: UiInteractionMarker, block: suspend () -> Boolean): Boolean {
    val previous = currentMarker
    currentMarker = marker
    try {
      return block()
    }
    finally {
      currentMarker = previous
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.service()
  }
}
