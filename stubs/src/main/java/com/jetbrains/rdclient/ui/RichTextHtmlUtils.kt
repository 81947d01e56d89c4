// Stand-in for the front end's rich-text HTML helper: attributed parts are left as they are.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  @JvmStatic
  fun highlightAttributedParts(html: String): String = html
}
