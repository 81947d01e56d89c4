package com.intellij.cwm.frontend.ui

import com.intellij.cwm.client.users.UserInfo
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.CoroutineScope

/** The dialog shown while a guest connects; it shows the two users once they are known. */
class CWMConnectionProgressDialog(val cs: CoroutineScope) {
  val users: IProperty<Pair<UserInfo?, UserInfo?>?> = Property(null)

  fun consumeUserInfos(localUser: UserInfo?, remoteUser: UserInfo?) {
    users.set(localUser to remoteUser)
  }
}
