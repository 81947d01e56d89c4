// Stand-in for the IDE host's text attributes key: a named colour-scheme entry.
package com.intellij.openapi.editor.colors

data class TextAttributesKey(val externalName: String)
