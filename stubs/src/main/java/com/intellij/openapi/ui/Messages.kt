// Stand-in for the IDE host's message dialogs: a headless host writes them to standard error.
package com.intellij.openapi.ui

object Messages {
  @JvmStatic
  fun showErrorDialog(message: String?, title: String) {
    System.err.println("$title: $message")
  }
}
