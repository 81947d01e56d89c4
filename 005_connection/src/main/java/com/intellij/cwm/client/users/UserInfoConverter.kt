package com.intellij.cwm.client.users

import com.jetbrains.codeWithMe.model.UserDescriptor

/** A user as the connection dialog shows it. */
data class UserInfo(val name: String, val avatarUrl: String?)

object UserInfoConverter {
  fun convert(descriptor: UserDescriptor): UserInfo = UserInfo(descriptor.name, descriptor.avatarUrl)
}
