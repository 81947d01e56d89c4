// Stand-in for the IDE host's code-completion lookups: the stand-in host shows none.
package com.intellij.codeInsight.lookup

import com.intellij.openapi.editor.Editor

object LookupManager {
  @JvmStatic
  fun getActiveLookup(@Suppress("UNUSED_PARAMETER") editor: Editor?): Any? = null
}
