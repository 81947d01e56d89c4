package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.RdUnattendedHostSession
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** A user and whether it is connected now. */
class ConnectableUser(val user: RdUserModel, val connected: IProperty<Boolean>)

/**
 * The users of a collaboration session as one side sees them: who they are, whom this side follows ([lead]) and who
 * follows it ([followers]).
 */
abstract class UserManager(val project: Project) {
  val serviceLifetime: LifetimeDefinition = Lifetime.Eternal.createNested()

  private val myConnectableUsers = ViewableMap<RdUserId, ConnectableUser>()
  val connectableUsers: IViewableMap<RdUserId, ConnectableUser> get() = myConnectableUsers

  protected val followersList = ViewableList<RdUserModel>()
  val followers: IViewableList<RdUserModel> get() = followersList

  protected val leadProperty = Property<RdUserModel?>(null)
  val lead: IPropertyView<RdUserModel?> get() = leadProperty

  /** The lead before the last change of lead. */
  var recentLead: IPropertyView<RdUserModel?> = Property(null)

  /** This side's own user, once known. */
  val me: IProperty<RdUserModel?> = Property(null)

  protected val sessionEnabledProperty = Property(false)
  val sessionEnabled: IPropertyView<Boolean> get() = sessionEnabledProperty

  open val cwmActionsAllowed: Boolean get() = true

  /** Knows the user for the lifetime. */
  fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    myConnectableUsers[user.userId] = ConnectableUser(user, Property(false))
    lifetime.onTermination { myConnectableUsers.remove(user.userId) }
  }

  abstract fun jumpTo(user: RdUserModel)
  abstract fun startFollowing(user: RdUserModel)
  abstract fun stopFollowing()
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)

  open fun getUserProperties(user: RdUserModel): RdUserProperties? = null

  /** The actions a user's entry offers. */
  open fun createUserActions(user: RdUserModel): List<AnAction> = emptyList()

  /** Removes the user from the unattended host's active session. */
  fun createKickAction(activeSession: RdUnattendedHostSession, user: RdUserModel): AnAction = object : AnAction() {
    override fun actionPerformed(e: AnActionEvent) {
      activeSession.kickUser.fire(user.userId)
    }
  }

  companion object {
    fun getInstance(project: Project): UserManager = project.service()
  }
}

/** Marks following requests this side makes itself, so that their echo is not taken for the other side's. */
object UserRequestFollowingCookie {
  private val localChange = ThreadLocal.withInitial { false }

  val isLocalChange: Boolean get() = localChange.get()

  fun using(action: () -> Unit) {
    localChange.set(true)
    try {
      action()
    }
    finally {
      localChange.set(false)
    }
  }
}

fun RdUserModel.isHost(): Boolean = userId.clientIdValue == ClientId.localId.value

object UserNotifications {
  /** Follows the user at once when forced, otherwise once this side agrees. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, follow: () -> Unit) {
    if (force || Messages.showOkCancelDialog(project, "${user.name} asks you to follow them", "Follow", "Follow", "Cancel", null) == Messages.OK) {
      follow()
    }
  }

  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    Notification("Collaboration", "Following", "You follow ${toUser.name}, whom ${fromUser.name} follows", NotificationType.INFORMATION).notify(project)
  }
}
