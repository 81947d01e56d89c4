package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.Lifetime

/** The host's follow-me registry of a project (the project service), starting with the host's own user. */
class BackendFollowMeManager(private val project: Project) : FollowMeManager(Lifetime.Eternal) {
  init {
    initializeHostUser(Lifetime.Eternal)
  }

  override fun assertIsDispatchThread() = ThreadingAssertions.assertEventDispatchThread()

  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    UserNotifications.showFollowingRetargetNotification(project, whomUser, getUser(transitiveFollowId))
  }
}

/** The sessions in the project of the clients that follow this session's client (a client project-session service). */
class ClientFollowMeManager(private val session: ClientProjectSession) {
  val followerSessions: Iterable<ClientProjectSession>
    get() = FollowMeManager.getInstance(session.project).getFollowers(session.clientId)
      .mapNotNull { ClientSessionsManager.getProjectSession(session.project, it) }

  companion object {
    fun getInstance(session: ClientProjectSession): ClientFollowMeManager = session.getService(ClientFollowMeManager::class.java)
  }
}
