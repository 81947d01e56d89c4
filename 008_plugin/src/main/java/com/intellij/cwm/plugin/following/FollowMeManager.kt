package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

abstract class FollowMeManager(
  private val lifetime: Lifetime,
) {
  private val myUsers = ViewableMap<ClientId, RdUserModel>()
  private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()
  private val myFollowers = ViewableMap<ClientId, ClientId>()

  val users: IViewableMap<ClientId, RdUserModel> get() = myUsers

  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()
  val connectableUsers: IViewableMap<ClientId, ConnectableUser> get() = myConnectableUsers

  val connectedUsers: Map<ClientId, ConnectableUser> get() = myConnectableUsers.toMap().filter { (_, user) -> user.connected.value }

  val userProperties: IViewableMap<RdUserId, RdUserProperties> get() = myUserProperties

  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

  val followers: IViewableMap<ClientId, ClientId> get() = myFollowers

  private var nextId: Int = 0
  private val occupiedColorBuckets: MutableList<Int> = ArrayList()

  protected abstract fun assertIsDispatchThread()

  init {
    /** Map from [myUsers] to [connectableUsers] */
    myUsers.flowInto(lifetime, myConnectableUsers) { user ->
      ConnectableUser(user, Property(true))
    }
  }

  /**
   * Registers [who] as a follower of [whom].
   * If [whom] already follows another user, [who] is retargeted to that user.
   */
  fun registerFollower(who: ClientId, whom: ClientId) {
    assertIsDispatchThread()
    assert(who != whom) { "Cannot follow itself: $who" }

    val from = getUser(who)
    val to = getUser(whom)
    LOG.info(
      "User ${from.name}, id $who, is now following user ${to.name}, id $whom"
    )

    val transitiveFollower = followers[whom]
    myFollowers[who] = whom

    transitiveFollower ?: return // Retarget is unnecessary for this registration.
    if (transitiveFollower == who) return // Skipping loops of length 2 (two users follows each other).

    myFollowers[who] = transitiveFollower
    onFollowingRetargeted(transitiveFollower, who, to)
  }

  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  protected fun initializeHostUser(lifetime: Lifetime) {
    // Host user
    registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)
  }

  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    assertIsDispatchThread()
    assert(clientId !in users) { "User (for server) is already registered: $clientId" }

    // Assign a unique color bucket to the user.
    val hash = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets.add(hash)

    val userId = RdUserId(clientId.value)
    myUserProperties[userId] = RdUserProperties().also {
      connectableUsers.view(lifetime) { connectableUserLifetime, event ->
        if (event.key.value == userId.clientIdValue) {
          event.value.connected.flowInto(connectableUserLifetime, it.connected)
        }
      }
    }

    myUsers[clientId] = RdUserModel(userId, userName, hash)
    LOG.debug { "Handling '$userName' with clientId=${clientId.value}" }
    val myHash = hash

    lifetime.onTermination {
      assertIsDispatchThread()
      assert(clientId in users) { "User from server not found: ${clientId.value}" }
      LOG.debug { "Remove handling '$userName' with clientId=${clientId.value}" }

      occupiedColorBuckets.remove(myHash)
      myUsers.remove(clientId)
      myUserProperties.remove(userId)
      myFollowers.remove(clientId)

      // Drop everyone who followed the removed user.
      followers.toList().forEach { (k, v) ->
        if (v == clientId) {
          myFollowers.remove(k)
        }
      }
    }
  }

  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    return users[clientId]
           ?: error("User not found: $clientId")
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return userProperties[rdUserId]
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    return userProperties[RdUserId(clientId.value)]
           ?: error("User props not found: $clientId")
  }

  /** @see registerFollower  */
  fun unregisterFollower(who: ClientId) {
    assertIsDispatchThread()
    val from = getUser(who)
    LOG.info("User ${from.name} ($who) is no more following other user.")
    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId): Boolean {
    return isFollowing(ClientId.localId, whom)
  }

  fun isClientFollowingHost(who: ClientId): Boolean {
    return isFollowing(who, ClientId.localId)
  }

  /** Returns true if [who] is following [whom]. */
  fun isFollowing(who: ClientId, whom: ClientId): Boolean {
    return followers[who] == whom
  }

  /** Returns true if [user1] is following [user2] and [user2] is following [user1]. */
  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    return isFollowing(user1, user2) && isFollowing(user2, user1)
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)
  }

  fun getFollowers(whom: ClientId): List<ClientId> {
    return followers.entries
      .filter { (_, transitiveFollowing) -> transitiveFollowing == whom }
      .map { (follower, _) -> follower }
      .toList()
  }

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> {
    return getFollowers(whom).filter { it != ClientId.localId }.toList()
  }

  companion object {
    private val LOG = Logger.getInstance(FollowMeManager::class.java)

    fun getInstance(project: Project): FollowMeManager = project.service()
  }
}
