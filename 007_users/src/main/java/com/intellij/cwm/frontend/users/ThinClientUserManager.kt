/*
 * Mirrors a shared user model into the common UserManager state on the thin client, and sends
 * follow, stop-following and jump requests back through the same model. bindWithModel must run
 * before any other override, because it assigns the lateinit model that they all read. It
 * subscribes, for the service lifetime, to users, followers, the follow target, following requests
 * and retargets, and then enables the session later on the application thread. Following is
 * one-way: startFollowing and stopFollowing only write model.follow, and the follow subscription
 * turns that id back into the lead user. Log and error texts come from companion helpers that
 * decode string constants by slot and cache them.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.CodeWithMeUnattendedHostControlModel
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

internal class ThinClientUserManager(project: Project) : UserManager(project) {

  /**
   * Accessing this before bindWithModel throws UninitializedPropertyAccessException.
   */
  private lateinit var model: UserModel

  override val cwmActionsAllowed: Boolean
    get() = !FrontendProcessInfo.isController

  companion object {
    /**
     * Indexed by character position modulo 7 in loadEncryptedStrings.
     */
    private val SEGMENT_MASKS = intArrayOf(93, 101, 9, 57, 88, 89, 7)

    /**
     * Has 256 entries, so indexing by a character's low byte always stays in range.
     */
    private val KEY_TABLE = intArrayOf(
      173, 75, 184, 176, 8, 109, 53, 134, 127, 42, 165, 69, 214, 155, 147, 161,
      201, 191, 203, 254, 208, 36, 163, 210, 168, 151, 14, 190, 137, 88, 172, 35,
      185, 115, 135, 99, 81, 55, 197, 246, 18, 219, 145, 45, 217, 24, 46, 206,
      91, 222, 16, 30, 229, 113, 188, 200, 224, 235, 129, 212, 76, 126, 101, 149,
      65, 58, 118, 237, 248, 41, 67, 227, 28, 15, 198, 146, 167, 64, 213, 232,
      3, 106, 83, 231, 31, 0, 195, 84, 32, 202, 209, 238, 170, 62, 250, 33,
      2, 117, 153, 189, 27, 244, 49, 59, 71, 116, 183, 156, 61, 187, 177, 169,
      82, 243, 102, 234, 162, 13, 174, 124, 218, 47, 86, 20, 112, 251, 207, 48,
      17, 178, 182, 228, 22, 211, 63, 130, 171, 50, 92, 51, 56, 138, 29, 236,
      252, 5, 119, 215, 108, 249, 7, 90, 133, 110, 144, 242, 1, 255, 100, 70,
      150, 193, 192, 114, 125, 158, 54, 166, 199, 204, 216, 21, 223, 245, 40, 196,
      175, 4, 154, 240, 85, 98, 107, 38, 164, 104, 57, 221, 74, 159, 253, 180,
      44, 233, 160, 226, 23, 94, 152, 34, 19, 128, 143, 131, 78, 6, 120, 52,
      230, 60, 73, 122, 93, 43, 132, 9, 220, 239, 96, 241, 186, 87, 80, 111,
      12, 79, 97, 181, 157, 37, 123, 194, 179, 25, 26, 68, 105, 136, 103, 77,
      10, 121, 225, 141, 72, 139, 95, 142, 11, 66, 140, 205, 89, 148, 247, 39
    )

    /**
     * Filled during companion initialisation, so SEGMENT_MASKS must be declared above this line;
     * otherwise it would still be null when loadEncryptedStrings reads it.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Has the same 31 slots as encryptedStrings, and each slot is decoded at most once.
     */
    private val decodedStrings = arrayOfNulls<String>(31)

    private val logger = logger<ThinClientUserManager>()

    // Unpacks the length-prefixed string constants of this class.
    private fun loadEncryptedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(31)
      var count = 0
      // Each triple holds the packed text, the length of its first segment, and the key for that
      // text; the length of every later segment is stored in the character just before it.
      for ((packed, firstLength, key) in listOf(Triple("", 7, 101), Triple("", 8, 93))) {
        var start = -1
        var length = firstLength
        while (true) {
          // Steps over the length character; the start value of -1 makes the first segment begin
          // at index 0.
          start++
          val chars = packed.substring(start, start + length).toCharArray()
          for (i in chars.indices) {
            chars[i] = (chars[i].code xor (key xor SEGMENT_MASKS[i % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          start += length
          // Stops once the next length character would lie past the end of the packed text.
          if (start >= packed.length) break
          length = packed[start].code
        }
      }
      return strings
    }

    // Decodes one string constant on first use and caches it.
    private fun decryptString(slotKey: Int, charKey: Int, salt: Int): String {
      // Folds the three arguments into a 16-bit slot that must fall in 0..30; for example, slotKey
      // 5 with salt 0xd01 gives 5 xor 0xd01 xor 0xd01 = 5.
      val slot = (slotKey xor salt xor 0xd01) and 0xffff
      decodedStrings[slot]?.let { return it }
      // Throws a NullPointerException if the slot holds no stored string.
      val chars = encryptedStrings[slot]!!.toCharArray()
      val base = KEY_TABLE[chars[0].code and 0xff]
      val mixed = charKey xor salt
      // Takes the low byte of mixed minus the table value, wrapped into 0..255; for example, 10 -
      // 200 = -190 becomes 66.
      var evenKey = (mixed and 0xff) - base
      if (evenKey < 0) evenKey += 256
      // The odd-position key is taken from the second byte of mixed in the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - base
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate running keys; after each character, its key is rotated
      // right by 3 within 8 bits and xored with the decoded character, so each output depends on
      // earlier ones of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }

  internal fun bindWithModel(userModel: UserModel) {
    model = userModel
    // Properties are looked up only when a connectable user is added, and a user with no entry is
    // skipped; the flow stops when that user's lifetime ends.
    connectableUsers.view(serviceLifetime) { connectableUserLt, _, connectableUser ->
      val properties = model.userProperties[connectableUser.user.userId] ?: return@view
      properties.connected.flowInto(connectableUserLt, connectableUser.connected)
    }

    // Each user is registered under its own item lifetime, with its name cleaned first.
    model.users.view(serviceLifetime) { lt, _, user ->
      registerUser(lt, sanitizeUser(user))
    }

    // The follower id must already be present in users, or error throws IllegalStateException; the
    // list entry is tied to the follower's lifetime.
    model.followers.view(serviceLifetime) { lt, _, followingUserId ->
      val followingUser = model.users[followingUserId]
                          ?: error(decryptString(-822595320 - 54882, 822595320 + 59987, 77712315602856L.toInt()) +
                                   followingUserId +
                                   decryptString(-822595320 - 54863, 822595320 + 56875, 77712315602856L.toInt()))
      logger.debug {
        decryptString(-822595320 - 54864, -822595320 - 63413, 77712315602856L.toInt()) +
        followingUser.userId.clientIdValue +
        decryptString(-822595320 - 54861, -822726390 + 64887, 77712315602856L.toInt()) +
        followingUser.name
      }
      followersList.addUnique(lt, followingUser)
    }

    model.follow.advise(serviceLifetime) {
      if (it == null) {
        logger.debug { decryptString(1656331590 + 54839, 1656331590 + 51200, 10004635221615L.toInt()) }
      }
      else {
        logger.debug { decryptString(1656331590 + 54836, -1656331590 - 48790, 10004635221615L.toInt()) + it }
      }
      // A null id, or an id not found in users, clears the lead.
      leadProperty.value = it?.let { id -> model.users[id] }
    }

    model.followingRequest.advise(serviceLifetime) {
      // Requests fired by this client inside UserRequestFollowingCookie.using come back through
      // the model and are ignored here, so the local user is not prompted about their own request.
      if (UserRequestFollowingCookie.isLocalChange) return@advise
      val u = model.users[it.userId]
              ?: error(decryptString(-1374924300 - 32806, -1374924300 - 36539, 49287669734617L.toInt()) +
                       it.userId +
                       decryptString(-1374924300 - 32805, -1374924300 - 52379, 49287669734617L.toInt()))
      logger.debug {
        decryptString(-1374924300 - 32820, 1374924300 + 35411, 49287669734617L.toInt()) +
        u.userId.clientIdValue +
        decryptString(-1374924300 - 32819, -1374924300 - 43148, 49287669734617L.toInt()) +
        u.name
      }
      // The user is asked first, and following starts only if they accept.
      UserNotifications.askForFollowOtherUser(project, u, it.force) { startFollowing(u) }
    }

    model.stopFollowingRequest.advise(serviceLifetime) {
      if (UserRequestFollowingCookie.isLocalChange) return@advise
      // A stop request must target the local user; any other id throws IllegalStateException.
      check(me.value?.userId == it) {
        decryptString(1618452360 - 57397, 1618452360 - 65525, 123237115015753L.toInt())
      }
      // If the local user is not following anyone, the request has no effect.
      if (lead.value != null) {
        logger.debug { decryptString(1618452360 - 57396, 1618321290 + 58812, 123237115015753L.toInt()) }
        stopFollowing()
        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }

    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }

    // Enables the session in a later application event, after all the subscriptions above exist.
    application.invokeLater {
      sessionEnabledProperty.set(true)
    }
  }

  private fun sanitizeUser(user: RdUserModel) = with(user) {
    // Keeps the id and color bucket and removes the disallowed name characters.
    RdUserModel(userId, RdConstants.notAllowedNameCharactersRegex.replace(name, ""), colorBucket)
  }

  override fun jumpTo(user: RdUserModel) {
    logger.debug { decryptString(-620223240 - 31540, -620223240 - 21387, 47175300523200L.toInt()) + user.userId }

    model.jumpTo.fire(user.userId)
  }

  override fun startFollowing(user: RdUserModel) {
    // Finds the key by value equality; if no entry matches or several do, follow is set to null,
    // which stops following.
    model.follow.value = model.users.entries.singleOrNull { it.value == user }?.key
    recentLead = Property(lead.value)
  }

  override fun stopFollowing() {
    // Captures the current leader before clearing follow, so recentLead keeps the user who was
    // being followed.
    val prevLead = Property(lead.value)
    model.follow.value = null
    recentLead = prevLead
  }

  override fun requestFollowing(user: RdUserModel, force: Boolean) {
    // The cookie marks this request as local, so the echo is skipped in bindWithModel.
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  override fun requestStopFollowing(user: RdUserModel) {
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  fun getUserById(id: RdUserId): RdUserModel? = model.users[id]

  override fun getUserProperties(user: RdUserModel): RdUserProperties? = model.userProperties[user.userId]


  override fun createUserActions(user: RdUserModel) : List<AnAction> {

    val unattendedHost = ThinClientUnattendedHostControlHost.getInstance()
    // Kick is offered only during an active unattended-host session and never for the host; in
    // every other case only the base actions are returned.
    val session = unattendedHost.session.value ?: return super.createUserActions(user)
    val controlModel: CodeWithMeUnattendedHostControlModel = session.model ?: return super.createUserActions(user)
    val activeSession = controlModel.session?.value ?: return super.createUserActions(user)
    if (user.isHost()) return super.createUserActions(user)

    return super.createUserActions(user) + listOf(
      Separator(),
      createKickAction(activeSession, user)
    )
  }
}
