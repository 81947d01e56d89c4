// Stand-in for the IDE host's UI utilities: mnemonics marked in text by '&'.
package com.intellij.util.ui

object UIUtil {
  /** The index in the shown text of the character after the mnemonic marker, or -1. */
  @JvmStatic
  fun getDisplayMnemonicIndex(text: String): Int {
    val index = text.indexOf('&')
    return if (index >= 0 && index < text.length - 1) index else -1
  }

  /** The text without its mnemonic marker. */
  @JvmStatic
  fun removeMnemonic(text: String): String {
    val index = getDisplayMnemonicIndex(text)
    return if (index < 0) text else text.removeRange(index, index + 1)
  }
}
