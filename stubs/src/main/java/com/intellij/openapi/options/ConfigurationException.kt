// Stand-in for the IDE host's error of a configurable that cannot apply its settings.
package com.intellij.openapi.options

import com.intellij.openapi.util.text.HtmlChunk

open class ConfigurationException(message: String?, val title: String = "Cannot Save Settings") : Exception(message) {
  val messageHtml: HtmlChunk get() = HtmlChunk.text(message ?: "")
}
