/*
 * Checks whether a forwarded port can be added beside an existing list of forwarded ports,
 * returning null when it passes or a PortForwardingResult describing the first problem found.
 * validatePort picks a check by configuration kind: global and per-client direct ports, per-client
 * reversed ports, or exposed ports, which get only a range check. The direct and reversed checks
 * run in the same order: port range, then an already-forwarded lookup through
 * ForwardedPortsFilter, then a cycle search that pairs DIRECT and REVERSED entries. Exception and
 * debug message text comes from a string table built in init and decoded lazily by decryptString.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

object ForwardedPortValidator {

  // XOR key cycled over each packed chunk while unpacking the string table
  private val chunkXorKey = intArrayOf(46, 77, 2, 39, 34, 93, 28)

  // Substitution table used to derive the per-string XOR keys
  private val stringKeyPermutation = intArrayOf(
    24, 165, 173, 215, 218, 57, 81, 226, 175, 121, 117, 198, 224, 214, 128, 177,
    78, 55, 232, 139, 137, 242, 118, 29, 181, 151, 96, 185, 127, 102, 86, 83,
    73, 13, 100, 99, 90, 111, 50, 204, 207, 186, 107, 18, 163, 94, 251, 30,
    148, 101, 35, 164, 234, 247, 216, 92, 209, 183, 125, 228, 11, 124, 54, 211,
    144, 109, 25, 41, 167, 4, 105, 131, 255, 132, 34, 49, 106, 250, 174, 66,
    74, 146, 147, 208, 141, 212, 145, 108, 154, 5, 233, 178, 206, 12, 119, 9,
    236, 28, 238, 187, 223, 231, 36, 161, 142, 37, 7, 0, 53, 14, 45, 17,
    221, 10, 196, 230, 220, 239, 152, 213, 26, 98, 114, 93, 62, 1, 31, 156,
    120, 59, 225, 149, 194, 20, 8, 249, 189, 58, 166, 110, 133, 16, 77, 103,
    97, 191, 197, 192, 64, 80, 217, 241, 52, 69, 235, 153, 122, 115, 95, 27,
    70, 76, 67, 193, 89, 71, 210, 91, 138, 245, 6, 202, 170, 157, 15, 180,
    246, 38, 113, 169, 199, 237, 42, 184, 140, 205, 60, 65, 134, 150, 112, 39,
    195, 72, 254, 243, 123, 129, 19, 143, 203, 172, 87, 75, 48, 162, 158, 182,
    168, 85, 3, 135, 44, 51, 33, 23, 88, 244, 171, 253, 201, 104, 229, 176,
    84, 63, 136, 248, 56, 179, 43, 79, 21, 32, 227, 126, 116, 61, 46, 40,
    130, 47, 200, 252, 2, 22, 188, 68, 219, 222, 240, 82, 155, 159, 160, 190
  )

  /**
   * Filled once in init and only read afterwards; stringCache starts empty and gets each slot
   * filled by decryptString on first use.
   */
  private val stringTable: Array<String?>
  private val stringCache: Array<String?>

  init {
    // Unpacks the length-prefixed chunks of both packed blobs into the string table
    val table = arrayOfNulls<String>(8)
    var tableIndex = 0
    var blob = ""
    var chunkLength = 5
    var xorBase = 40
    var secondBlob = false
    var offset = -1
    while (true) {
      offset++
      val chunk = blob.substring(offset, offset + chunkLength).toCharArray()
      for (j in chunk.indices) {
        // Each character is XORed with xorBase combined with the key entry at its position modulo
        // 7, so the two blobs differ only in their base value, 40 for the first and 95 for the
        // second.
        chunk[j] = (chunk[j].code xor (xorBase xor chunkXorKey[j % 7])).toChar()
      }
      table[tableIndex++] = String(chunk).intern()
      offset += chunkLength
      if (offset < blob.length) {
        // The character right after a chunk gives the length of the next chunk; reaching the end
        // of a blob either switches to the second blob with new settings or ends the loop.
        chunkLength = blob[offset].code
        continue
      }
      if (secondBlob)
        break
      blob = ""
      chunkLength = 'C'.code
      xorBase = 95
      secondBlob = true
      offset = -1
    }
    stringTable = table
    stringCache = arrayOfNulls(8)
  }

  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    val configuration = port.configuration
    // The when result, including null for a valid port, goes through also so it is logged at debug
    // level before being returned; a configuration of any other kind throws IllegalStateException
    // with its class name appended.
    return when {
      configuration.isGlobalForwardedPort() ||
      configuration.isPerClientDirectForwardedPort() -> validateDirectPort(ports, port)
      configuration.isPerClientReversedForwardedPort() -> validateReversePort(ports, port)
      configuration.isExposedPort() -> validateExposedPort(port)
      else -> throw IllegalStateException(decryptString(979690886, 979682199, 1942304891150L.toInt()) + configuration::class.simpleName)
    }.also {
      if (logger.isDebugEnabled) {
        logger.debug(decryptString(979690887, 979680659, 1942304891150L.toInt()) + it, null)
      }
    }
  }

  /**
   * A port number inside the configured range gives null; any other gives PortOutOfValidRange
   * carrying both the number and the range that rejected it.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? =
    if (portNumber in PortForwardingConfiguration.getValidPortsRange())
      null
    else
      PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.getValidPortsRange())

  private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    // require throws IllegalArgumentException for any other configuration kind, so this must only
    // be reached through validatePort's dispatch.
    require(
      forwardedPort.configuration.isGlobalForwardedPort() ||
      forwardedPort.configuration.isPerClientDirectForwardedPort())
    { decryptString(173752887, 173744732, 382425827001L.toInt()) + forwardedPort.configuration.javaClass.simpleName }
    val port = forwardedPort.targetPortNumber
    validatePortInRange(port)?.let { return it }

    // Each step returns at the first failure, so a port that is both out of range and already
    // forwarded reports only PortOutOfValidRange.
    if (ForwardedPortsFilter.filterBackendForwardedPorts(ports, port).isNotEmpty())
      return PortForwardingResult.PortAlreadyForwarded(port)
    if (isBackendCyclicForwarding(ports, port))
      return PortForwardingResult.CyclicForwardingError(port)

    return null
  }

  private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isPerClientReversedForwardedPort())
    { decryptString(-753138404, 753124690, 63023596978579L.toInt()) + forwardedPort.configuration.javaClass.simpleName }
    val port = forwardedPort.targetPortNumber
    validatePortInRange(port)?.let { return it }

    // Reversed ports are compared with frontend-forwarded entries instead of backend ones, and the
    // cycle search starts from the opposite direction.
    if (ForwardedPortsFilter.filterFrontendForwardedPorts(ports, port).isNotEmpty())
      return PortForwardingResult.PortAlreadyForwarded(port)
    if (isFrontendCyclicForwarding(ports, port))
      return PortForwardingResult.CyclicForwardingError(port)

    return null
  }

  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isExposedPort())
    { decryptString(-1689684001, -1689711923, 134911823000403L.toInt()) + forwardedPort.configuration::class.simpleName }
    val port = forwardedPort.targetPortNumber

    // Exposed ports skip the duplicate and cycle checks; only the range decides the result.
    return validatePortInRange(port)
  }

  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean =
    isBackendCyclicForwarding(ports, portNumber) || isFrontendCyclicForwarding(ports, portNumber)

  /**
   * Pairs DIRECT entries whose target is portNumber with REVERSED entries whose counterpart is
   * portNumber and reports a cycle when any pair matches; either list being empty ends the search
   * early. With portNumber 8080, a match needs both entries to map 8080 to 8080, since the filters
   * fix one side of each number and the pair test requires the rest to be equal.
   */
  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val backendPorts = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(
      ports,
      PortDirectionType.DIRECT,
      portNumber
    )

    if (backendPorts.isEmpty())
      return false

    val clientPorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(
      ports,
      PortDirectionType.REVERSED,
      portNumber
    )

    if (clientPorts.isEmpty())
      return false

    for (backendPort in backendPorts)
      for (clientPort in clientPorts)
        if (isPortsCauseCyclicForwarding(backendPort, clientPort))
          return true

    return false
  }

  /**
   * Mirror of the backend check: DIRECT entries are selected by counterpart and REVERSED entries
   * by target, then every pair is tested with the DIRECT entry passed first.
   */
  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val clientPorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(
      ports,
      PortDirectionType.DIRECT,
      portNumber
    )

    if (clientPorts.isEmpty())
      return false

    val backendPorts = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(
      ports,
      PortDirectionType.REVERSED,
      portNumber
    )

    if (backendPorts.isEmpty())
      return false

    for (clientPort in clientPorts)
      for (backendPort in backendPorts)
        if (isPortsCauseCyclicForwarding(clientPort, backendPort))
          return true

    return false
  }

  /**
   * Direction is not checked here, so callers must pass the DIRECT entry first. Both numbers must
   * match: direct 8080/3000 with reversed 8080/3000 is a cycle, while reversed 8080/3001 is not.
   */
  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort,
                                           reversePort: ForwardedPort): Boolean =
    directPort.targetPortNumber == reversePort.targetPortNumber && directPort.counterpartPortNumber == reversePort.counterpartPortNumber

  // Decodes a string table entry on first use and caches the result
  private fun decryptString(selector: Int, seed: Int, methodKey: Int): String {
    // The low 16 bits of selector XOR methodKey XOR 0x448a pick the slot, so a given argument pair
    // always lands on the same slot and gets the cached string after its first decoding.
    val index = (selector xor methodKey xor 0x448a) and 0xffff
    if (stringCache[index] == null) {
      val chars = stringTable[index]!!.toCharArray()
      // The first encoded character, masked to a byte, selects a shift that is subtracted from the
      // low and second bytes of seed XOR methodKey, wrapping into 0..255, to give the two starting
      // keys.
      val shift = stringKeyPermutation[chars[0].code and 0xff]
      val mixed = seed xor methodKey
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0)
        evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0)
        oddKey += 256
      // Even and odd positions use separate keys. After each character its key is rotated right by
      // three bits within a byte and XORed with the decoded character, so each key depends on
      // every earlier decoded character of its parity; for example 0x81 rotates to 0x30.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      stringCache[index] = String(chars).intern()
    }
    return stringCache[index]!!
  }

  /**
   * Used only by validatePort, to log each result when debug logging is on.
   */
  private val logger = Logger.getInstance(ForwardedPortValidator::class.java)
}
