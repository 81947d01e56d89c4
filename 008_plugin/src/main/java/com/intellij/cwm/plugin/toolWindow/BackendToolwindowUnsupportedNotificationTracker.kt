/*
 * Shows a warning header on tool windows that the backend marks as unsupported while the project
 * has followers, and removes it when the last follower leaves. The init block wires three
 * listeners: one for each tool window being shown, a followers watcher that sweeps every tool
 * window when follower presence flips, and a session-disabled hook that clears the dismissal flag.
 * addNotification and removeNotification both act on the header component of an
 * InternalDecoratorImpl, and only on tool windows whose content manager already exists. KEY,
 * stored as a client property on the decorator, records that the user closed the warning so it is
 * not shown again.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

/**
 * This class tracks backend toolwindows and gives the user information about their unavailability
 */
class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {

  companion object {
    // Per-position masks applied to the stored string segments
    private val SEGMENT_MASK = intArrayOf(54, 63, 125, 10, 65, 65, 82)

    // Start key offsets, selected by the first character of a stored string
    private val CHAR_KEYS = intArrayOf(
      166, 218, 4, 254, 85, 241, 161, 204, 57, 217, 59, 9, 242, 143, 79, 115,
      63, 239, 111, 92, 58, 39, 185, 19, 69, 17, 156, 123, 229, 6, 103, 55,
      20, 43, 208, 67, 107, 227, 133, 188, 184, 194, 128, 36, 102, 0, 147, 130,
      199, 134, 30, 163, 101, 45, 186, 219, 198, 226, 52, 24, 29, 203, 1, 105,
      139, 32, 18, 113, 209, 5, 49, 221, 89, 68, 124, 148, 96, 255, 3, 210,
      235, 117, 181, 11, 232, 177, 126, 116, 121, 35, 193, 60, 223, 228, 87, 155,
      41, 225, 244, 246, 70, 171, 154, 237, 15, 216, 46, 99, 119, 106, 53, 109,
      146, 81, 42, 230, 31, 38, 98, 95, 2, 248, 213, 78, 47, 200, 7, 93,
      82, 224, 206, 165, 183, 214, 118, 65, 132, 250, 129, 240, 243, 21, 10, 73,
      167, 62, 125, 173, 233, 201, 114, 196, 151, 144, 182, 104, 238, 120, 145, 14,
      141, 26, 25, 56, 159, 157, 110, 8, 180, 202, 94, 236, 86, 197, 76, 66,
      112, 164, 247, 91, 50, 205, 97, 252, 138, 192, 189, 77, 136, 100, 61, 23,
      64, 149, 168, 190, 80, 231, 75, 72, 135, 37, 12, 178, 127, 51, 83, 131,
      251, 175, 207, 88, 44, 220, 54, 71, 74, 195, 249, 33, 187, 16, 48, 253,
      211, 84, 27, 170, 13, 176, 28, 142, 174, 162, 160, 172, 153, 222, 191, 152,
      140, 234, 179, 22, 169, 90, 158, 150, 137, 245, 40, 108, 212, 215, 122, 34
    )

    // Each block is read as segments; every later segment is preceded by its length character
    private val ENCRYPTED_STRINGS: Array<String?> = arrayOfNulls<String>(8).also { strings ->
      var count = 0
      // Each triple holds the data, the length of its first segment and a seed; segments are cut
      // one after another, and count carries over from the first triple to the second, so every
      // segment fills the next slot of the 8-slot array.
      for ((data, firstLength, seed) in listOf(Triple("", 7, 41), Triple("", 30, 34))) {
        var length = firstLength
        var offset = 0
        while (true) {
          val chars = data.substring(offset, offset + length).toCharArray()
          for (i in chars.indices) {
            // The mask index restarts at zero for each segment, so the pattern is seed xor
            // SEGMENT_MASK[0..6], repeating every seven characters.
            chars[i] = (chars[i].code xor (seed xor SEGMENT_MASK[i % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          offset += length
          if (offset >= data.length) break
          // The character just after a segment gives the length of the next segment; it is skipped
          // before reading continues.
          length = data[offset].code
          offset++
        }
      }
    }

    /**
     * Cache parallel to ENCRYPTED_STRINGS, filled lazily by decryptString.
     */
    private val DECRYPTED_STRINGS = arrayOfNulls<String>(8)

    /**
     * Created once, when the companion initializes; the same key is used to read, set and remove
     * the dismissal flag.
     */
    val KEY: Key<Boolean> = Key.create(decryptString(1656986940 + 24454, -1656986940 - -2853, 36084658241095L.toInt()))

    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The 16-bit result is used directly as an array index, so an id and key pair must map into
      // 0..7.
      val index = (id xor key xor 0xffff8283L.toInt()) and 0xffff
      DECRYPTED_STRINGS[index]?.let { return it }
      val chars = ENCRYPTED_STRINGS[index]!!.toCharArray()
      // The shift is chosen by the low byte of the first stored character.
      val shift = CHAR_KEYS[chars[0].code and 0xff]
      val mixed = seed xor key
      // The even-position key is the low byte of seed xor key minus shift, wrapped into 0..255;
      // for example, a low byte of 10 with shift 20 gives -10 + 256 = 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      // The odd-position key is built the same way from the second byte of seed xor key.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then xored with the character just
          // produced, so each output depends on the earlier characters at the same parity.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interning and caching let later calls with the same index return without recomputing.
      return String(chars).intern().also { DECRYPTED_STRINGS[index] = it }
    }
  }

  /**
   * Used as a marker type, so this class only closes or removes headers that it created itself.
   */
  private class MyNotification: EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())

  init {
    val connection = project.messageBus.connect()
    /**
     * The non-null assertion makes construction fail when no local project session exists; the
     * session is then used for every mode lookup.
     */
    val projectSession = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    connection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        if (!hasFollowers()) return
        if (BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, projectSession).isUnsupported) {
          addNotification(toolWindow)
        }
      }
    })
    // Whether notifications are currently shown for the followers
    var isShown = false
    /**
     * isShown makes the sweeps run only when follower presence changes; going from one follower to
     * two triggers nothing.
     */
    UserManager.getInstance(project).followers.advise(project.lifetime) {
      val followersPresent = hasFollowers()
      if (followersPresent && !isShown) {
        isShown = true
        val toolWindowManager = ToolWindowManager.getInstance(project)
        // This covers tool windows that were already open before the first follower joined.
        toolWindowManager.toolWindowIds.forEach { id ->
          val toolWindow = toolWindowManager.getToolWindow(id)
          if (toolWindow != null && BackendToolWindowModeProvider.getBackendToolWindowMode(id, projectSession).isUnsupported) {
            addNotification(toolWindow)
          }
        }
      }
      else if (!followersPresent && isShown) {
        isShown = false
        val toolWindowManager = ToolWindowManager.getInstance(project)
        toolWindowManager.toolWindowIds.forEach { id ->
          val toolWindow = toolWindowManager.getToolWindow(id)
          // Removal visits every window regardless of its mode, and KEY is not cleared here, so a
          // dismissal persists.
          toolWindow?.let { removeNotification(it) }
        }
      }
    }
    /**
     * When the session ends, the dismissal flags are cleared so the warnings can appear again in a
     * later session.
     */
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      toolWindowManager.toolWindowIds.forEach { id ->
        toolWindowManager.getToolWindow(id)?.let { toolWindow ->
          if (toolWindow.contentManagerIfCreated != null) {
            val internalDecorator = (toolWindow as? ToolWindowEx)?.decorator
            if (internalDecorator is InternalDecoratorImpl) {
              ClientProperty.remove(internalDecorator, KEY)
            }
          }
        }
      }
    }
  }

  private fun hasFollowers(): Boolean {
    val followersPresent = UserManager.getInstance(project).followers.isNotEmpty()
    return followersPresent
  }

  private fun addNotification(toolWindow: ToolWindow) {
    if (toolWindow.contentManagerIfCreated == null) return
    val internalDecorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    // The user already closed the warning on this decorator.
    if (ClientProperty.get(internalDecorator, KEY) == true) return
    // An existing header is never replaced, even one this class did not create.
    if (internalDecorator.headerComponent == null) {
      internalDecorator.headerComponent = MyNotification().also { notificationPanel ->
        notificationPanel.text = CodeWithMeBackendBundle.message(decryptString(28442190 + 11121, -28442190 - 9736, 73821869419326L.toInt()))
        notificationPanel.toolTipText = CodeWithMeBackendBundle.message(decryptString(28442190 + 11120, 28442190 + 24867, 73821869419326L.toInt()))
        notificationPanel.setCloseAction {
          // The header may have been swapped since the panel was built; the dismissal is recorded
          // only while the panel is still installed.
          if (internalDecorator.headerComponent !is MyNotification) return@setCloseAction
          ClientProperty.put(internalDecorator, KEY, true)
          internalDecorator.headerComponent = null
        }
      }
    }
  }

  private fun removeNotification(toolWindow: ToolWindow) {
    if (toolWindow.contentManagerIfCreated == null) return
    val internalDecorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    // Headers set by other code are left in place.
    if (internalDecorator.headerComponent is MyNotification) {
      internalDecorator.headerComponent = null
    }
  }
}
