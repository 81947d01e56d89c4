package com.intellij.cwm.connection.progress

import com.intellij.cwm.client.users.UserInfo
import com.intellij.cwm.frontend.ui.CWMConnectionProgressDialog
import com.jetbrains.codeWithMe.model.UserDescriptor
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ConnectionProgressListenerTest {
  @Test
  fun userInfosReachTheProgressDialog() = runBlocking {
    coroutineScope {
      val dialog = CWMConnectionProgressDialog(this)
      createListener(dialog).onUserInfos(UserDescriptor("host", null), null)
      while (dialog.users.value == null) kotlinx.coroutines.yield()
      assertEquals(UserInfo("host", null) to null, dialog.users.value)
    }
  }
}
