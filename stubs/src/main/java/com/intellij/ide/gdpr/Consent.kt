// Stand-in for the IDE host's data-sharing consents and their options: the stand-in host knows none.
package com.intellij.ide.gdpr

import com.intellij.openapi.util.Pair
import java.util.function.Predicate

data class Consent(val id: String, val version: Version, val name: String, val text: String, val isAccepted: Boolean)

class ConsentOptions private constructor() {
  private val consents = mutableListOf<Consent>()

  fun getConsents(filter: Predicate<Consent>): Pair<List<Consent>, Boolean> = Pair(consents.filter { filter.test(it) }, false)

  companion object {
    private val instance = ConsentOptions()

    @JvmStatic
    fun getInstance(): ConsentOptions = instance

    @JvmStatic
    fun condEAPFeedbackConsent(): Predicate<Consent> = Predicate { it.id.startsWith("eap") }
  }
}
