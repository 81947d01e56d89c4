package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.ide.model.uiautomation.RichTextPart

/** The text as remote-UI rich text in the given attributes. */
fun String.toRichText(attributes: SimpleTextAttributes): List<RichTextPart> = listOf(RichTextPart(this, attributes.fgColor))
