// Stand-in for the IDE host's HTML builder: text (escaped), raw HTML, line breaks and wrapping elements.
package com.intellij.openapi.util.text

open class HtmlChunk internal constructor(private val html: String, private val tag: String? = null, private val attributes: String = "") {
  /** An element: a tag that wraps content. */
  class Element internal constructor(html: String, tag: String, attributes: String = "") : HtmlChunk(html, tag, attributes)

  /** This element with [content] inside. */
  internal fun withContent(content: String): HtmlChunk = HtmlChunk(content, tag, attributes)

  fun wrapWith(element: HtmlChunk): HtmlChunk = element.withContent(toString())

  fun addRaw(raw: String): HtmlChunk = HtmlChunk(html + raw, tag, attributes)

  override fun toString(): String = if (tag == null) html else "<$tag$attributes>$html</$tag>"

  companion object {
    @JvmStatic
    fun text(text: String): HtmlChunk = HtmlChunk(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))

    @JvmStatic
    fun raw(html: String): HtmlChunk = HtmlChunk(html)

    @JvmStatic
    fun tag(name: String): Element = Element("", name)

    @JvmStatic
    fun div(style: String): Element = Element("", "div", " style=\"$style\"")

    @JvmStatic
    fun html(): HtmlChunk = HtmlChunk("", "html")

    @JvmStatic
    fun body(): HtmlChunk = HtmlChunk("", "body")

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
