// Stand-in for the IDE host's message dialogs: a headless host writes them to standard error.
package com.intellij.openapi.ui

object Messages {
  const val OK: Int = 0
  const val CANCEL: Int = 2

  @JvmStatic
  fun getWarningIcon(): javax.swing.Icon? = null

  /** A headless host can ask nobody: it writes the question and answers Cancel. */
  @JvmStatic
  fun showOkCancelDialog(project: com.intellij.openapi.project.Project?, message: String, title: String, okText: String,
                         cancelText: String, icon: javax.swing.Icon?): Int {
    System.err.println("$title: $message [$okText/$cancelText] -> $cancelText")
    return CANCEL
  }

  @JvmStatic
  fun getErrorIcon(): javax.swing.Icon? = null

  @JvmStatic
  fun showMessageDialog(project: com.intellij.openapi.project.Project?, message: String, title: String, icon: javax.swing.Icon?) {
    System.err.println("$title: $message")
  }

  @JvmStatic
  fun showErrorDialog(message: String?, title: String) {
    System.err.println("$title: $message")
  }
}
