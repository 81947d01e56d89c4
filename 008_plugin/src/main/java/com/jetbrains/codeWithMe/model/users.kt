package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

data class RdUserId(val clientIdValue: String)

data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

/** What is known of a user besides its name: whether it is connected. */
class RdUserProperties {
  val connected: IProperty<Boolean> = Property(false)
}

data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)

data class RdFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)

/** The users part of a session's protocol: users, who follows whom, and following requests. */
class UserModel {
  val users = ViewableMap<RdUserId, RdUserModel>()
  val userProperties = ViewableMap<RdUserId, RdUserProperties>()
  val followers = ViewableMap<RdUserId, RdUserId>()
  val follow: IProperty<RdUserId?> = Property(null)
  val followingRequest = Signal<RdUserFollowingRequest>()
  val stopFollowingRequest = Signal<RdUserId>()
  val followingRetarget = Signal<RdFollowingRetarget>()
  val jumpTo = Signal<RdUserId>()
}

/** An unattended host's session that users joined. */
class RdUnattendedHostSession {
  val kickUser = Signal<RdUserId>()
}

/**
 * The unattended host's control part of the protocol: its active session, whether it checks the client's password,
 * and the client's licensing as JSON.
 */
class CodeWithMeUnattendedHostControlModel {
  val session: IProperty<RdUnattendedHostSession?> = Property(null)
  val validatePassword: Boolean = false
  val licensingFacadeJson: IProperty<String?> = Property(null)
}
