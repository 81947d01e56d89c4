// Stand-in for the IDE host's HTML builder: text (escaped), line breaks and wrapping elements.
package com.intellij.openapi.util.text

class HtmlChunk private constructor(private val html: String, private val tag: String? = null) {
  /** This element with [content] inside. */
  internal fun withContent(content: String): HtmlChunk = HtmlChunk(content, tag)

  override fun toString(): String = if (tag == null) html else "<$tag>$html</$tag>"

  companion object {
    @JvmStatic
    fun text(text: String): HtmlChunk = HtmlChunk(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))

    @JvmStatic
    fun html(): HtmlChunk = HtmlChunk("", "html")

    @JvmStatic
    fun br(): HtmlChunk = HtmlChunk("<br/>")
  }
}

class HtmlBuilder {
  private val content = StringBuilder()

  fun append(text: String): HtmlBuilder = append(HtmlChunk.text(text))

  fun append(chunk: HtmlChunk): HtmlBuilder = apply { content.append(chunk) }

  fun br(): HtmlBuilder = append(HtmlChunk.br())

  fun wrapWith(element: HtmlChunk): HtmlChunk = element.withContent(content.toString())

  override fun toString(): String = content.toString()
}
