/*
 * Builds the ConnectionListener that drives a connection progress dialog: createListener hands off
 * to a private helper that wraps the dialog in a ProgressDialogCallback, and LOG is a shared
 * logger keyed to ConnectionLog.
 */
package com.intellij.cwm.connection.progress

import com.intellij.cwm.connection.ConnectionListener
import com.intellij.cwm.connection.ConnectionLog
import com.intellij.cwm.frontend.ui.CWMConnectionProgressDialog
import com.intellij.openapi.diagnostic.Logger

val LOG: Logger = Logger.getInstance(ConnectionLog::class.java)

fun createListener(dialog: CWMConnectionProgressDialog): ConnectionListener {
  return newListener(dialog)
}

private fun newListener(dialog: CWMConnectionProgressDialog): ConnectionListener {
  return ProgressDialogCallback(dialog)
}
