/*
 * Keeps the server's forwarded ports in one observable list and adds and removes entries on the
 * event dispatch thread. Direct ports are checked against the existing entries and added at once.
 * Reverse ports pass the same checks, then suspend while the controller session's protocol asks
 * for confirmation, and are added only if approved. Both creation paths first require forwarding
 * to be enabled. Removal marks a port invalid before dropping it from the list. Log and error
 * texts come from a string table in the companion object, decoded on first use and cached.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.getProtocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

/**
 * Abstract base that owns the shared port list and exposes the creation paths to subclasses as
 * protected members.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
  /**
   * Starts false, so every creation call fails in assertPortForwardingEnabled until something sets
   * it to true.
   */
  val portForwardingEnabled: Property<Boolean> = Property(false)
  /**
   * Only this class changes the list; others get it read-only through forwardedPorts and can still
   * watch additions and removals because it is viewable.
   */
  private val mutableForwardedPortsList: ViewableList<ForwardedPortImpl> = ViewableList()
  internal val forwardedPorts: IViewableList<ForwardedPortImpl>
    get() = mutableForwardedPortsList

  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation
  ): ForwardedPort {
    // Turns the result of createDirectPort into exceptions: Success returns the port,
    // PortAlreadyForwarded throws PortAlreadyForwardedException carrying the conflicting port, and
    // any other Error throws IllegalStateException with the result's message.
    return when (val result = createDirectPort(portNumber, configuration, presentation, labels)) {
      is PortForwardingResult.Error -> {
        when (result) {
          is PortForwardingResult.PortAlreadyForwarded ->
            throw PortAlreadyForwardedException(
              result.message,
              if (configuration.isPerClientReversedForwardedPort) {
                // For per-client reversed configurations the conflict is looked up among frontend
                // ports, otherwise among backend ports; single() throws unless exactly one port
                // matches the number.
                ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, portNumber)
              }
              else {
                ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
              }.single()
            )
          else -> throw IllegalStateException(result.message)
        }
      }
      is PortForwardingResult.Success -> result.port
    }
  }

  /**
   * Adds a port without asking anyone. The thread assertion and the enabled gate run first, then
   * validation against the current ports; if validation fails, its result is returned unchanged
   * and the list is left alone.
   */
  protected fun createDirectPort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = setOf()
  ): PortForwardingResult {
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    // toList gives the validator a snapshot copy; a non-null result from validatePort is a failure
    // and ends the method early.
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let { failure -> return failure }

    // getMoniker throws for a configuration that is neither UrlExposure nor TcpForwarding, so such
    // a port fails at this log call before it reaches the list.
    logger.info(
      decryptString(1126022370 + 26055, 1126022370 + 33803, 57018859778127L.toInt()) + portNumber +
      decryptString(1126022370 + 26052, -1126022370 - 18289, 57018859778127L.toInt()) + port.configuration::class.java.simpleName +
      decryptString(1126022370 + 26053, 1126022370 + 19215, 57018859778127L.toInt()) + getMoniker(configuration) +
      decryptString(1126022370 + 26050, 1126022370 + 37956, 57018859778127L.toInt()) + labels
    )

    // Adding to the viewable list notifies its subscribers before the success message is logged.
    mutableForwardedPortsList.add(port)
    logger.info("${decryptString(1126022370 + 26051, -1126022370 - 25211, 57018859778127L.toInt())}$portNumber")

    return PortForwardingResult.Success(port)
  }

  /**
   * Follows the same steps as createDirectPort but suspends for user confirmation. Validation runs
   * before the prompt, so a port that conflicts with an existing one never triggers a question.
   */
  protected suspend fun createReversePort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = setOf()
  ): PortForwardingResult {
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let { failure -> return failure }

    // isForwardingConfirmed raises IllegalStateException when there is no controller session, so
    // that case throws rather than returning DeclinedByUsers.
    val isForwardingConfirmed = isForwardingConfirmed(portNumber)
    if (!isForwardingConfirmed) {
      // A refusal is reported as a result carrying the port number; the list is not changed.
      return PortForwardingResult.DeclinedByUsers(portNumber)
    }

    mutableForwardedPortsList.add(port)
    logger.info("${decryptString(556392150 + 35751, -556392150 - 32912, 127929339459729L.toInt())}$portNumber")

    return PortForwardingResult.Success(port)
  }

  /**
   * Open so subclasses can replace the gate; assertPortForwardingEnabled reads this getter, not
   * the property directly.
   */
  open val isPortForwardingEnabled: Boolean
    get() = portForwardingEnabled.value

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    // The attempt is logged before the membership check, so ports that turn out to be unknown are
    // logged too.
    logger.info("${decryptString(1107279360 + 48463, 1107279360 + 18536, 61038967892415L.toInt())}${port.targetPortNumber}")

    // Ports not in this list, including ones already removed, give false with no side effects.
    if (!mutableForwardedPortsList.contains(port)) {
      logger.debug {
        decryptString(1107279360 + 48460, -1107279360 - 32322, 61038967892415L.toInt()) + port.targetPortNumber +
        decryptString(1107279360 + 48461, 1107279360 + 28023, 61038967892415L.toInt())
      }
      return false
    }

    (port as ForwardedPortImpl).valid = false

    // Reached only after contains succeeded, so removal returns true; list listeners see the
    // removal after valid has already been set to false.
    return mutableForwardedPortsList.remove(port)
  }

  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> {
    // Keeps ports whose label set contains the exact label; the result is a new list and is empty
    // when nothing matches.
    return mutableForwardedPortsList.filter { it.labels.contains(label) }
  }

  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> {
    // Returns a copy, so later additions or removals do not change what the caller holds.
    return mutableForwardedPortsList.toList()
  }

  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    // Only DIRECT ports whose target port number equals hostPortNumber are returned.
    return ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(forwardedPorts, PortDirectionType.DIRECT, hostPortNumber)
  }

  /**
   * require throws IllegalArgumentException, unlike the check-based helpers below, which throw
   * IllegalStateException.
   */
  private fun assertPortForwardingEnabled() {
    require(isPortForwardingEnabled) { decryptString(-1920568710 + 10287, 1920568710 - 14801, 122747790903389L.toInt()) }
  }

  /**
   * URL exposures are identified by their exposed URL and TCP forwardings by the string form of
   * their type; any other configuration raises an error naming its class.
   */
  private fun getMoniker(configuration: PortConfiguration): String = when (configuration) {
    is PortConfiguration.UrlExposure -> configuration.exposedUrl
    is PortConfiguration.TcpForwarding -> configuration.type.toString()
    else -> error("${decryptString(-2011138080 + 20644, -2011138080 + 9386, 18264212052595L.toInt())}${configuration::class.java}")
  }

  /**
   * Checks the target number's range first, then picks a rule from the configuration and
   * isPerClient. Global ports are checked only when isPerClient is false. Per-client TCP
   * forwarding and reversed configurations are checked only when it is true, and these also check
   * the preferred port number's range. Every such branch throws PortAlreadyForwardedException if a
   * backend port already uses the target number. Any other combination passes only if the
   * configuration is an exposed port, for example a global configuration passed with isPerClient
   * true.
   */
  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    check(validPortsRange.contains(port.targetPortNumber)) {
      decryptString(1225373430 + 42469, 1225373430 + 50083, 78940273479213L.toInt()) + port.targetPortNumber +
      decryptString(1225373430 + 42462, -1225373430 - 30226, 78940273479213L.toInt())
    }

    val configuration = port.configuration
    if (configuration.isGlobalForwardedPort && !isPerClient) {
      assertPortNotForwarded(port.targetPortNumber)
      return
    }
    if (configuration is PerClientTcpForwardingConfigurationImpl && isPerClient) {
      assertPortNumber(configuration.attributes.preferredPortNumber)
      assertPortNotForwarded(port.targetPortNumber)
      return
    }
    if (configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient) {
      assertPortNumber(configuration.attributes.preferredPortNumber)
      assertPortNotForwarded(port.targetPortNumber)
      return
    }

    check(configuration.isExposedPort) {
      decryptString(1225373430 + 42463, -1225373430 - 21719, 78940273479213L.toInt()) + configuration::class.java.name
    }
  }

  /**
   * Throws IllegalStateException naming the number when it falls outside
   * PortForwardingConfiguration.validPortsRange.
   */
  private fun assertPortNumber(portNumber: Int) {
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    check(validPortsRange.contains(portNumber)) { "${decryptString(449832240 + 30175, -449832240 - 8039, 107717329914356L.toInt())}$portNumber" }
  }

  /**
   * Same range check as assertPortNumber, but the message includes the range itself as well as the
   * number.
   */
  private fun assertPortNumberInRange(portNumber: Int) {
    check(PortForwardingConfiguration.validPortsRange.contains(portNumber)) {
      decryptString(138934200 - 53333, 138934200 - 49442, 115345502827929L.toInt()) + PortForwardingConfiguration.validPortsRange +
      decryptString(138934200 - 53332, 138934200 - 44147, 115345502827929L.toInt()) + portNumber
    }
  }

  /**
   * Only backend ports count, so a frontend port with the same number does not trigger it; the
   * first conflicting port is attached to the exception.
   */
  private fun assertPortNotForwarded(portNumber: Int) {
    val ports = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
    if (!ports.isEmpty()) {
      throw PortAlreadyForwardedException(
        decryptString(1324855560 + 45339, -1324855560 - 31816, 52985686634719L.toInt()) + portNumber +
        decryptString(1324855560 + 45336, -1324855560 - 40200, 52985686634719L.toInt()),
        ports.first()
      )
    }
  }

  /**
   * Finds the controller session from the application and forwards the port number to its
   * protocol's confirmation call, then logs and returns the answer.
   */
  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val controller = getControllerSessionOrNull(application)
                     ?: error("${decryptString(-1341108240 + 8992, 1341108240 + 18984, 119860993434094L.toInt())}$portNumber")

    // startSuspending suspends the coroutine until the other side replies; the Boolean reply is
    // the users' decision.
    val isConfirmed = controller.getProtocol().portForwardingModel.askReverseForwardingConfirmation.startSuspending(portNumber)

    logger.info(
      decryptString(-1341108240 + 9023, -1341108240 + 6725, 119860993434094L.toInt()) + portNumber +
      decryptString(-1341108240 + 9022, -1341108240 + 5041, 119860993434094L.toInt()) + isConfirmed
    )

    return isConfirmed
  }

  /**
   * Holds the string table, its decoding cache and the logger, shared by all instances.
   */
  companion object {
    // Shift applied to both key bytes, selected by the low byte of an encoded string's first character.
    private val decodeShifts = intArrayOf(
      187, 45, 30, 224, 221, 151, 239, 185, 248, 21,
      238, 223, 93, 198, 164, 183, 110, 186, 229, 173,
      210, 228, 14, 88, 16, 52, 234, 113, 55, 170,
      199, 12, 124, 118, 74, 139, 105, 26, 191, 148,
      195, 163, 2, 147, 120, 202, 167, 125, 135, 67,
      54, 181, 61, 112, 7, 193, 103, 68, 51, 161,
      117, 28, 206, 222, 5, 254, 80, 247, 76, 243,
      114, 231, 130, 203, 152, 150, 176, 212, 64, 242,
      109, 207, 233, 60, 108, 62, 82, 178, 226, 94,
      53, 101, 92, 132, 104, 245, 194, 35, 244, 146,
      232, 179, 89, 252, 143, 172, 227, 128, 66, 253,
      59, 149, 38, 134, 65, 137, 96, 230, 106, 165,
      145, 153, 154, 136, 100, 142, 162, 32, 3, 22,
      90, 115, 237, 43, 29, 47, 116, 58, 131, 70,
      91, 19, 129, 209, 119, 168, 211, 42, 81, 33,
      87, 156, 95, 25, 255, 249, 200, 49, 215, 34,
      63, 126, 250, 174, 48, 127, 138, 78, 217, 0,
      79, 236, 123, 220, 20, 75, 159, 201, 144, 31,
      85, 251, 9, 36, 141, 157, 13, 175, 84, 50,
      69, 98, 10, 23, 99, 107, 205, 122, 190, 41,
      189, 27, 216, 214, 97, 158, 155, 218, 180, 197,
      102, 71, 11, 225, 83, 57, 177, 213, 17, 204,
      140, 208, 111, 4, 188, 241, 160, 219, 133, 73,
      192, 86, 8, 235, 15, 24, 18, 39, 171, 6,
      182, 246, 184, 166, 46, 56, 121, 37, 77, 44,
      40, 72, 196, 169, 240, 1
    )

    /**
     * Encoded entries, indexed by the slot that decryptString derives from its arguments.
     */
    private val encodedStrings: Array<String?>
    /**
     * Decoding cache of the same size; null means the slot has not been decoded yet.
     */
    private val decodedStrings: Array<String?>
    private val logger: Logger

    /**
     * Builds encodedStrings once, before any decryptString call can read it, then creates the
     * logger.
     */
    init {
      // Splits the length-prefixed chunks into the encoded string table.
      val pieceMasks = intArrayOf(81, 71, 5, 127, 31, 99, 30)
      val table = arrayOfNulls<String>(36)
      var count = 0
      var data = ""
      var dataLength = data.length
      // The first piece is 6 characters long; after that, each piece's length is read from the
      // character that follows the previous piece.
      var pieceLength = 6
      var offset = -1
      var xorKey = 55
      var lastChunk = false
      // Runs two passes. When the first data run is used up, the loop resets offset, the start
      // length and the xor key and sets lastChunk; it stops when the second run is used up.
      while (true) {
        // Moves past the length character, or past the start position -1 on each pass, before the
        // piece is read.
        offset++
        val piece = data.substring(offset, offset + pieceLength).toCharArray()
        for (i in piece.indices) {
          // Each character is XORed with the pass key combined with a mask that repeats every 7
          // positions.
          piece[i] = (piece[i].code xor (xorKey xor pieceMasks[i % 7])).toChar()
        }
        table[count++] = String(piece).intern()
        offset += pieceLength
        if (offset < dataLength) {
          pieceLength = data[offset].code
          continue
        }
        if (lastChunk) {
          break
        }
        data = ""
        dataLength = data.length
        pieceLength = '/'.code
        offset = -1
        xorKey = 30
        lastChunk = true
      }
      encodedStrings = table
      decodedStrings = arrayOfNulls(36)
      logger = Logger.getInstance(PortForwardingManagerImpl::class.java)
    }

    // Decodes and caches an entry of the encoded string table.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept as the table index, after mixing index and key with a fixed
      // constant.
      val slot = (index xor key xor 0xffffd2e1.toInt()) and 0xffff
      // A cached result is returned directly, so each slot is decoded at most once per cache fill.
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded character picks the shift applied to both starting keys.
      val shift = decodeShifts[chars[0].code and 0xff]
      val mixed = seed xor key
      // Takes the low byte of seed xor key minus the shift and wraps negatives into 0..255; for
      // example, a low byte of 10 with a shift of 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // Uses bits 8 to 15 of the same mixed value for the odd-position key, wrapped the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions keep separate running keys. After each character is decoded, its
      // key is rotated right by 3 within 8 bits and XORed with the decoded character, so each
      // output depends on the earlier ones in its chain.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The interned result is stored so later calls for this slot hit the cache check above.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
