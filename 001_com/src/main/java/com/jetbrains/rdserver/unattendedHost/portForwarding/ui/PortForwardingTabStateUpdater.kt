/*
 * Keeps the port forwarding tab's UI model in step with per-client port events. Every listener
 * callback first drops non-user TCP ports, then finds the matching ForwardedPortUiData in the list
 * picked by the port's configuration (reverse, exposed or direct), and adds, removes or updates
 * one of its properties. Lookups go through findForwardedPortUiDataForPort, which matches by
 * target port number and logs each result. Log texts come from a companion string table that is
 * unpacked once when the companion initializes and decoded lazily per entry, with each result
 * cached by index.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * Holds no port list of its own; state is the shared tab model it edits, and lifetime is passed to
 * each UI data object that portAdded creates.
 */
class PortForwardingTabStateUpdater(
  private val lifetime: Lifetime,
  private val state: PortForwardingTabState,
) : PerClientPortListener {
  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // Additions that arrive while state.isSaving is set are dropped, and the lookup below stops a
    // port already listed from being added twice.
    if (state.isSaving) return
    if (findForwardedPortUiDataForPort(port) != null) return
    val maybeForwardedPort = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    state.addForwardedPort(maybeForwardedPort)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // When the removed port has no row in the UI, the method logs and returns, leaving state
    // untouched.
    val toDelete =
      findForwardedPortUiDataForPort(port)
        ?: run {
          logger.info(decodeString(-825572863, 825570495, -825568183))
          return
        }
    state.removeForwardedPort(toDelete)
  }

  override fun nameChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldName: String?,
    newName: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val uiData = this.findForwardedPortUiDataForPort(port) ?: return // Port not found in UI
    val nameProperty = uiData.nameProperty ?: return // Name property doesn't exist
    // A null name is stored as an empty string, so the property never holds null; tooltipChanged,
    // by contrast, passes null through.
    nameProperty.set(newName ?: "")
  }

  override fun descriptionChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldDescription: String?,
    newDescription: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val uiData = this.findForwardedPortUiDataForPort(port) ?: return // Port not found in UI
    val descriptionProperty =
      uiData.descriptionProperty ?: return // Description property doesn't exist
    descriptionProperty.set(newDescription ?: "")
  }

  override fun iconChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldIcon: Icon?,
    newIcon: Icon?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // A null new icon leaves the previous icon in place instead of clearing it.
    if (newIcon == null) return
    val uiData = this.findForwardedPortUiDataForPort(port) ?: return
    // The icon lives inside statusProperty, so a row without a status ignores icon changes.
    val iconProperty = uiData.statusProperty?.icon ?: return
    iconProperty.set(newIcon)
  }

  override fun tooltipChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldTooltip: String?,
    newTooltip: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val uiData = this.findForwardedPortUiDataForPort(port) ?: return
    val tooltipProperty = uiData.tooltipProperty ?: return
    tooltipProperty.set(newTooltip)
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val maybePort =
      findForwardedPortUiDataForPort(port)
        ?: run {
          logger.info(decodeString(638624767, -638646697, 638629302))
          return
        }
    maybePort.isReadOnlyProperty.set(true)
    // The reason replaces the tooltip, so a null reason clears it; a later tooltipChanged can
    // overwrite it again.
    maybePort.tooltipProperty.set(reason)
  }

  override fun stateChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    newState: ServerSocketPortState,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val maybePort = findForwardedPortUiDataForPort(port)
    // State changes for ports that have no row are dropped without logging.
    maybePort?.updateStateDependentData(newState)
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPort = findForwardedPortUiDataForPort(port) ?: return
    // The URL is written into the local port value, and the write is skipped when that property is
    // absent.
    forwardedPort.localPortValueProperty?.set(newUrl)
  }

  private fun findForwardedPortUiDataForPort(
    port: ForwardedPort
  ): ForwardedPortUiData? {
    // Branch order matters: a configuration that is both per-client reversed and exposed is
    // searched only in reverseForwardPorts.
    val stateList =
      when {
        port.configuration.isPerClientReversedForwardedPort() -> state.reverseForwardPorts
        port.configuration.isExposedPort() -> state.exposedPorts
        else -> state.directForwardPorts
      }
    // Takes the first row whose peer port has the same target number, or whose remote port text
    // parses to it. For example, remote text "8080" matches target 8080, while non-numeric text
    // yields null and matches no integer target.
    val forwardedPortUiData =
      stateList.firstOrNull { forwardedPort: ForwardedPortUiData ->
        val forwardedPortFromPeer = forwardedPort.forwardedPortProperty.value
        (forwardedPortFromPeer != null && forwardedPortFromPeer.targetPortNumber == port.targetPortNumber) ||
          forwardedPort.remotePortValueProperty.value?.toIntOrNull().let {
            port.targetPortNumber == it
          }
      }
    // Logs every lookup, misses included; on a miss the name and port print as null.
    logger.info(
      "${decodeString(1005054071, 1005033634, 1005059635)}${forwardedPortUiData?.name}${decodeString(1005054070, 1005057504, 1005059635)}${forwardedPortUiData?.forwardedPortProperty?.value}"
    )
    return forwardedPortUiData
  }

  companion object {
    /**
     * Seven values used in turn by character position within each chunk in unpackStrings.
     */
    private val CHUNK_KEYS = intArrayOf(50, 15, 112, 22, 119, 26, 79)

    /**
     * 256 entries, indexed by the low byte of an entry's first character to get the shift in
     * decodeString.
     */
    private val SUBSTITUTION_TABLE = intArrayOf(
      199, 55, 200, 142, 70, 38, 88, 44, 75, 160,
      30, 229, 35, 112, 100, 63, 247, 51, 165, 138,
      125, 92, 207, 168, 227, 4, 76, 95, 224, 59,
      89, 57, 148, 134, 114, 189, 198, 49, 211, 219,
      10, 221, 164, 140, 52, 248, 111, 135, 235, 58,
      254, 161, 226, 195, 149, 205, 86, 17, 228, 201,
      210, 122, 255, 157, 146, 203, 24, 105, 208, 66,
      152, 110, 159, 15, 123, 187, 188, 67, 144, 54,
      31, 179, 124, 28, 133, 74, 99, 78, 241, 202,
      156, 191, 184, 177, 150, 7, 14, 171, 32, 108,
      64, 246, 47, 172, 107, 145, 13, 212, 50, 91,
      33, 46, 98, 87, 68, 169, 252, 39, 102, 158,
      119, 0, 234, 48, 106, 12, 71, 29, 170, 176,
      194, 180, 18, 42, 190, 204, 217, 129, 60, 163,
      20, 167, 117, 85, 90, 3, 104, 155, 69, 243,
      97, 239, 230, 128, 45, 162, 249, 216, 137, 232,
      40, 61, 192, 26, 213, 237, 214, 23, 173, 151,
      37, 101, 186, 131, 1, 5, 16, 197, 181, 225,
      136, 166, 251, 238, 6, 27, 233, 218, 43, 65,
      11, 53, 174, 236, 244, 206, 240, 41, 153, 154,
      79, 21, 132, 8, 253, 250, 82, 139, 231, 2,
      116, 80, 36, 81, 109, 147, 126, 127, 96, 34,
      183, 193, 73, 22, 72, 83, 178, 223, 118, 196,
      62, 19, 143, 141, 220, 103, 25, 9, 130, 115,
      242, 185, 77, 84, 93, 215, 209, 121, 120, 113,
      245, 222, 175, 56, 182, 94,
    )

    /**
     * Companion properties initialize in declaration order, so CHUNK_KEYS must stay above this
     * line because unpackStrings reads it.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Same size as the unpacked table, so an index from decodeString must be below 13.
     */
    private val decodedStrings = arrayOfNulls<String>(13)

    private val logger = logger<Companion>()

    // The string table is stored as two packed segments of length-prefixed chunks, each with its own key
    private fun unpackStrings(): Array<String?> {
      // count runs across both segments, so the second segment's chunks follow the first segment's
      // in the result.
      val result = arrayOfNulls<String>(13)
      var count = 0
      val segments = arrayOf("", "")
      val segmentKeys = intArrayOf(44, 112)
      val firstChunkLengths = intArrayOf(8, 13)
      for (segment in segments.indices) {
        val packed = segments[segment]
        // The first chunk length per segment is fixed; after that, the character right after each
        // chunk gives the next chunk's length. With a first length of 8, the chunk spans 0..7, the
        // length sits at 8 and the next chunk starts at 9.
        var chunkLength = firstChunkLengths[segment]
        var offset = -1
        while (true) {
          offset++
          val chars = packed.substring(offset, offset + chunkLength).toCharArray()
          for (i in chars.indices) {
            // The per-character key is the segment key xor CHUNK_KEYS[i % 7], with i restarting at
            // 0 for each chunk; for segment 0 and i = 0 that is 44 xor 50 = 30.
            chars[i] = (chars[i].code xor (segmentKeys[segment] xor CHUNK_KEYS[i % 7])).toChar()
          }
          result[count++] = String(chars).intern()
          offset += chunkLength
          if (offset >= packed.length) break
          chunkLength = packed[offset].code
        }
      }
      return result
    }

    // Decodes an entry of the string table on first use and caches the result
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // The three arguments fold into one 16-bit index, so each call site's triple picks one fixed
      // entry.
      val index = (selector xor key xor 0x164e) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = SUBSTITUTION_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // Both keys come from seed xor key: the even key from its low byte and the odd key from its
      // second byte, each minus shift and wrapped into 0..255. A low byte of 10 with shift 20
      // gives -10, which becomes 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character its key is rotated right by
      // 3 within a byte and xored with the just-decoded character, so decoding has to run in order
      // from index 0.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
        }
      }
      // The result is cached so that later calls with the same index return without decoding
      // again.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
