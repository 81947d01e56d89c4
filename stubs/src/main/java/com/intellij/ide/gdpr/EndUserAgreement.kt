// Stand-in for the IDE host's end-user agreements: versions accepted and texts, held for this run; none is accepted.
package com.intellij.ide.gdpr

import java.util.concurrent.ConcurrentHashMap

object EndUserAgreement {
  private val accepted = ConcurrentHashMap<String, Version>()
  private val contents = ConcurrentHashMap<String, String>()

  @JvmStatic
  fun getAcceptedVersion(documentName: String): Version = accepted[documentName] ?: Version.UNKNOWN

  @JvmStatic
  fun updateContent(documentName: String, text: String) {
    contents[documentName] = text
  }
}
