package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.BackendUserSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class FollowMeManagerTest {
  private val alice = ClientId("alice")
  private val bob = ClientId("bob")
  private val carol = ClientId("carol")

  @Test
  fun usersColoursAndFollowersWithRetarget() = SwingUtilities.invokeAndWait {
    val manager = FollowMeManager.getInstance(ProjectManager.getInstance().defaultProject)
    assertEquals(BackendUserSettings.hostUserName, manager.getUser(ClientId.localId).name)

    val bobLifetime = Lifetime.Eternal.createNested()
    manager.registerUser(Lifetime.Eternal, alice, "alice")
    manager.registerUser(bobLifetime, bob, "bob")
    manager.registerUser(Lifetime.Eternal, carol, "carol")
    assertNotEquals(manager.getUser(alice).colorBucket, manager.getUser(bob).colorBucket)

    manager.registerFollower(alice, bob)
    manager.registerFollower(carol, alice)
    assertTrue(manager.isFollowing(carol, bob), "retargeted to whom alice follows")

    manager.registerFollower(bob, alice)
    assertTrue(manager.isFullSyncBetween(alice, bob), "a loop of two is kept")
    assertEquals(setOf(alice, carol), manager.getFollowers(bob).toSet())

    bobLifetime.terminate()
    assertFalse(bob in manager.users)
    assertTrue(manager.getFollowers(bob).isEmpty(), "followers of a user who left stop following")
  }
}
