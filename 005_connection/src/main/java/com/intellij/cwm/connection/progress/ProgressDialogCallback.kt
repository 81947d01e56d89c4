/*
 * Relays connection events to a progress dialog. Session responses are ignored. User descriptors
 * are converted asynchronously in the dialog's coroutine scope and passed to the dialog together.
 */
package com.intellij.cwm.connection.progress

import com.intellij.cwm.connection.ConnectionListener
import com.intellij.cwm.client.users.UserInfoConverter
import com.intellij.cwm.frontend.ui.CWMConnectionProgressDialog
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.jetbrains.codeWithMe.model.SessionResponse
import com.jetbrains.codeWithMe.model.UserDescriptor
import kotlinx.coroutines.launch

class ProgressDialogCallback(private val dialog: CWMConnectionProgressDialog) : ConnectionListener {
  /**
   * Empty on purpose: session responses cause no dialog update.
   */
  override fun onResponse(response: SessionResponse) {
  }

  override fun onUserInfos(localUser: UserDescriptor?, remoteUser: UserDescriptor?) {
    // The any() modality context keeps this coroutine from being held back while a modal window,
    // such as the progress dialog itself, is open.
    dialog.cs.launch(ModalityState.any().asContextElement()) {
      // A null descriptor stays null, so the dialog may receive either or both infos as null.
      val localUserInfo = localUser?.let(UserInfoConverter::convert)
      val remoteUserInfo = remoteUser?.let(UserInfoConverter::convert)
      dialog.consumeUserInfos(localUserInfo, remoteUserInfo)
    }
  }
}
