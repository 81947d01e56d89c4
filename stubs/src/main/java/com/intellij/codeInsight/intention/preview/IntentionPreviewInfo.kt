// Stand-in for the IDE host's preview of an intention action: none, or HTML.
package com.intellij.codeInsight.intention.preview

interface IntentionPreviewInfo {
  class Html(val content: String) : IntentionPreviewInfo

  companion object {
    @JvmField
    val EMPTY: IntentionPreviewInfo = object : IntentionPreviewInfo {}
  }
}
