/*
 * Answers ssh-agent requests (identity listing and signing) that arrive over the client protocol.
 * appSessionInitialized installs handlers on the session's SshAgentProxyModel that run on a
 * background scheduler, and keeps the model's enabled flag in step with the forwarding settings.
 * Each request first passes through configureConnectionWithUserNotification, which either reuses
 * valid saved parameters or asks the user in a modal dialog. createConnectionFromParams then opens
 * either the local agent through SshConnectionService or a shared isolated connector loaded with
 * one key file. Failures become notifications plus empty or failure results, and log and message
 * texts come from a companion string table decoded on demand.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.impl.SplitConnectionManager
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

/**
 * Endpoint to proxy ssh-agent requests
 */
internal class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  companion object {
    // Encrypted string table and the cache of its decoded entries
    private val encryptedStrings = arrayOfNulls<String>(43)
    /**
     * Parallel to encryptedStrings and indexed by the same slot; decodeString fills an entry the
     * first time it is asked for.
     */
    private val decodedStrings = arrayOfNulls<String>(43)

    /**
     * Cycled by character position (j % 7) in init and combined there with the current blob key.
     */
    private val charMasks = intArrayOf(123, 107, 116, 114, 116, 116, 105)

    /**
     * Indexed by the low byte of an entry's first character in decodeString; it holds 256 values,
     * so every byte value has a shift.
     */
    private val keyShifts = intArrayOf(
      176, 79, 92, 123, 5, 180, 120, 14, 16, 159,
      233, 230, 11, 232, 167, 196, 212, 15, 61, 191,
      128, 102, 173, 135, 75, 165, 145, 13, 252, 107,
      31, 197, 207, 2, 211, 101, 194, 152, 254, 202,
      19, 185, 25, 124, 23, 118, 21, 108, 105, 206,
      91, 38, 22, 218, 127, 87, 64, 168, 162, 170,
      48, 174, 148, 171, 77, 142, 46, 41, 55, 71,
      3, 122, 161, 116, 151, 81, 129, 12, 95, 247,
      182, 85, 67, 184, 234, 153, 17, 133, 199, 63,
      52, 239, 139, 96, 33, 1, 45, 186, 98, 44,
      235, 39, 166, 24, 4, 28, 50, 66, 89, 62,
      88, 237, 9, 20, 109, 149, 117, 201, 131, 204,
      40, 60, 143, 126, 130, 111, 26, 198, 241, 80,
      154, 242, 227, 18, 216, 6, 157, 99, 224, 56,
      86, 34, 179, 49, 208, 244, 214, 35, 141, 54,
      0, 97, 209, 68, 10, 250, 164, 228, 32, 47,
      150, 175, 249, 93, 183, 57, 255, 221, 115, 181,
      219, 78, 113, 29, 70, 172, 160, 137, 178, 112,
      163, 226, 246, 119, 72, 248, 8, 74, 245, 205,
      59, 238, 82, 42, 53, 36, 132, 114, 103, 94,
      146, 125, 104, 200, 225, 193, 76, 73, 240, 69,
      147, 27, 100, 136, 215, 217, 213, 83, 251, 7,
      106, 134, 223, 140, 188, 210, 155, 229, 43, 203,
      187, 192, 90, 37, 243, 231, 58, 121, 220, 195,
      236, 138, 84, 65, 253, 51, 189, 158, 222, 30,
      190, 110, 156, 169, 177, 144
    )

    // Fills the encrypted string table from two XOR-masked blobs of length-prefixed chunks
    init {
      // Walks a blob chunk by chunk: offset lands on a chunk start, the chunk is unmasked into the
      // next table slot, and the character right after it gives the next chunk's length, which the
      // next offset++ then skips.
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = 14
      var offset = -1
      var key = 62
      var lastBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        var j = 0
        do {
          // Mask per character is key xor charMasks[j % 7]; with key 62 and j = 0 that is 62 xor
          // 123 = 69.
          chars[j] = (chars[j].code xor (key xor charMasks[j % 7])).toChar()
          j++
        }
        while (j < chars.size)
        encryptedStrings[count++] = String(chars).intern()
        offset += chunkLength
        // Keep reading while a length character remains in this blob; otherwise switch once to the
        // second blob with key 4, and stop after finishing it.
        if (offset < blobLength) {
          chunkLength = blob[offset].code
          continue
        }
        if (lastBlob) break
        blob = ""
        blobLength = blob.length
        chunkLength = 14
        offset = -1
        key = 4
        lastBlob = true
      }
    }

    /**
     * Declared after the init block on purpose: companion initializers run in declaration order,
     * so decodeString only sees a filled encryptedStrings here.
     */
    private val notificationGroupId = decodeString(-1791855106, -1791865338, 132845130319790L)

    private val unknownError = decodeString(-1791855107, -1791878474, 132845130319790L)

    private val logger = logger<SshAgentProxyEndPoint>()

    // Decodes an entry of the encrypted string table, caching the result
    private fun decodeString(index: Int, key: Int, seed: Long): String {
      val seedInt = seed.toInt()
      // Only the low 16 bits select the slot, so each index/seed pair must land inside the
      // 43-entry table or the array access throws.
      val slot = (index xor seedInt xor 0xfffff279.toInt()) and 0xffff
      // Decoding happens once per slot; later calls return the interned cached string.
      if (decodedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = keyShifts[chars[0].code and 0xff]
        val mixed = key xor seedInt
        // Subtraction wraps into 0..255; e.g. a low byte of 10 with shift 40 gives -30, then 226.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key uses the second byte of mixed, so even and odd characters run two
        // independent key streams.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and folds in the character just produced, so each
            // character depends on every earlier one at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Built only on first use, i.e. on the first SpecifiedKey request; the lambda defers locating
   * the MSYS agent directory until the connector needs it.
   */
  private val isolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val askPass = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(askPass) {
      MsysSshAgentBinariesLocator.msysSshAgentDirectory.toFile()
    }
  }

  /**
   * Returns null when the connector factory yields nothing, after logging and showing an
   * informational notification.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    return SshConnectionService.getInstance().agentProxyConnectorFactory.get()?.let {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(1920699780 - 14254, -1920699780 + 14408, 112470387894190L) + it.second)
      }

      // This return leaves the whole function, so the run block below executes only when the
      // factory returned null.
      return SshAgentConnectionOverProxy(AgentProxy(it.first))
    } ?: run {
      if (logger.isDebugEnabled) {
        logger.debug(decodeString(1920699780 - 14255, 1920699780 - 22965, 112470387894190L), null)
      }

      notify(
        PlatformFrontendSplitBundle.message(decodeString(1920699780 - 14256, -1920699780 + 6532, 112470387894190L)),
        NotificationType.INFORMATION
      )

      null
    }
  }

  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // The scheduler ends with the session lifetime, so handlers stop running once the session
    // closes.
    val backendScheduler = createBackgroundScheduler(lifetime, javaClass.name)
    val sshAgentProxyModel = session.protocol.sshAgentProxyModel

    sshAgentProxyModel.initCallbacks(backendScheduler)

    val settings = SshAgentForwardingSettings.getInstance()
    // Seeds the model with the current setting; the subscription below pushes later changes, and
    // it is disconnected through a disposable nested in the session lifetime.
    sshAgentProxyModel.enabled.set(settings.forwardingEnabled)

    val disposable = lifetime.createNestedDisposable()
    application.messageBus.connect(disposable)
      .subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
        override fun forwardingEnabledChanged(enabled: Boolean) {
          sshAgentProxyModel.enabled.set(enabled)
        }
      })
  }

  private fun SshAgentProxyModel.initCallbacks(scheduler: IScheduler) {
    // Handlers catch every Throwable and answer with an empty list or failure result, so an agent
    // error reaches the remote side as a normal reply rather than a failed task.
    requestIdentities.set(null, scheduler) { _, req ->
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(1119993150 - 48611, 1119862080 + 63963, 54703878507839L))
      }

      val sshAgentConnector = configureConnectionWithUserNotification(
        decodeString(1119993150 - 48614, 1119862080 + 53507, 54703878507839L),
        req.requesterProcess
      )

      // Null means forwarding is off, the user denied the request, or no connection could be made;
      // all of these answer with no identities.
      if (sshAgentConnector == null) {
        RdTask.fromResult(emptyList())
      }
      else {
        try {
          RdTask.fromResult(sshAgentConnector.requestIdentities(req))
        }
        catch (e: Throwable) {
          notify(
            PlatformFrontendSplitBundle.message(decodeString(1119993150 - 48613, -1119993150 + 62421, 54703878507839L),
                                                e.message ?: decodeString(1119993150 - 48618, 1119993150 - 62835, 54703878507839L)),
            NotificationType.WARNING
          )
          logger.warn(decodeString(1119993150 - 48600, 1119993150 - 48513, 54703878507839L), e)
          RdTask.fromResult(emptyList())
        }
      }
    }

    // Same flow as requestIdentities, but the denial and error result is FailureSignRequestResult.
    signRequest.set(null, scheduler) { _, arg ->
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-1993181490 + 46354, -1993181490 + 39152, 82718768290234L) + arg)
      }

      val sshAgentConnector = configureConnectionWithUserNotification(
        decodeString(-1993181490 + 46361, 1993181490 - 64616, 82718768290234L),
        arg.requesterProcess
      )

      if (sshAgentConnector == null) {
        RdTask.fromResult(FailureSignRequestResult())
      }
      else {
        try {
          val result = sshAgentConnector.sign(arg)
          if (logger.isTraceEnabled) {
            logger.trace(decodeString(-1993181490 + 46360, -1993181490 + 58503, 82718768290234L))
          }
          RdTask.fromResult(result)
        }
        catch (e: Throwable) {
          notify(
            PlatformFrontendSplitBundle.message(decodeString(-1993181490 + 46359, -1993181490 + 63196, 82718768290234L),
                                                e.message ?: decodeString(-1993181490 + 46339, -1993181490 + 40064, 82718768290234L)),
            NotificationType.WARNING
          )
          logger.warn(decodeString(-1993181490 + 46358, -1993181490 + 37489, 82718768290234L), e)
          RdTask.fromResult(FailureSignRequestResult())
        }
      }
    }
  }

  /**
   * Returns null if the request is denied by the user
   */
  private fun configureConnectionWithUserNotification(operationComment: String, requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
    // Order of checks: disabled forwarding returns null without asking; valid saved
    // connectionParams are used without a dialog; otherwise the user is asked every time.
    val forwardingSettings = SshAgentForwardingSettings.getInstance()

    if (!forwardingSettings.forwardingEnabled) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-1743231000 - 23966, 1743231000 + 20142, 24285488347188L))
      }

      return null
    }

    // One-element array so the invokeAndWait lambda can report the dialog outcome back to this
    // thread.
    val allowedByUser = BooleanArray(1) { false }

    // A missing split connection is only traced; the flow goes on regardless.
    if (SplitConnectionManager.getInstance().getCurrentConnection() == null) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-1743231000 - 23971, -1743231000 - 3819, 24285488347188L))
      }
    }

    // With no stored state a fresh AuthDialogState is used, and the dialog edits this same object
    // in place.
    val state = forwardingSettings.lastDialogAuthState ?: AuthDialogState()

    val connectionParams = forwardingSettings.connectionParams

    if (connectionParams != null && isConnectionParametersValid(connectionParams)) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-1743231000 - 23972, 1743231000 + 14696, 24285488347188L) + connectionParams)
      }

      return createConnectionFromParams(connectionParams)
    }
    else {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-1743231000 - 23969, 1743231000 + 15300, 24285488347188L))
      }
    }

    // Blocks the calling scheduler thread until the modal dialog on the UI thread is closed;
    // changes are applied to state only on OK.
    application.invokeAndWait {
      with(SshAuthRequestDialog(coroutineScope, state, requesterProcess)) {
        allowedByUser[0] = this.show() == DialogWrapper.OK_EXIT_CODE
        if (allowedByUser[0])
          this.applyChangesToState()
      }
    }

    if (!allowedByUser[0]) {
      if (logger.isDebugEnabled) {
        logger.debug(operationComment + decodeString(-1743231000 - 23970, 1743231000 - 5485, 24285488347188L), null)
      }

      return null
    }

    // Stores the dialog state so the next dialog opens with the user's last choices.
    forwardingSettings.lastDialogAuthState = state

    when (state.accessType) {
      ProvideAccessType.AllowForSession -> {
        // Session-wide approval keeps the chosen parameters in currentSessionParams; a
        // single-request approval only logs.
        forwardingSettings.currentSessionParams = state.connectionParams
      }

      ProvideAccessType.AllowForThisRequest -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1743231000 - 23975, -1743231000 - 16154, 24285488347188L))
        }
      }
    }

    return createConnectionFromParams(state.connectionParams)
  }

  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    return when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          // A null connection returns null right away, since getSshAgentConnection has already
          // notified the user.
          getSshAgentConnection() ?: return null // the notification must've been shown already
        }
        catch (t: Throwable) {
          logger.warn(decodeString(1419881310 + 17909, -1419881310 - 16934, 84192824001319L), t)
          notify(
            PlatformFrontendSplitBundle.message(decodeString(1419881310 + 17906, -1419881310 + 3107, 84192824001319L),
                                                t.message ?: decodeString(1419881310 + 17907, 1419881310 - 8579, 84192824001319L)),
            NotificationType.INFORMATION
          )
          return null
        }
      }

      ForwardingType.SpecifiedKey -> {
        try {
          // The connector is shared across requests: its keys are cleared before the resolved key
          // file is added, then it is wrapped like the local agent.
          isolatedAgentConnector.apply {
            clearKeys()
            addSshKey(File(connectionParams.getResolvedKeyPath()))
          }.let {
            SshAgentConnectionOverProxy(AgentProxy(it))
          }
        }
        catch (t: Throwable) {
          logger.warn(decodeString(1419881310 + 17904, 1419881310 + 15942, 84192824001319L), t)

          notify(
            PlatformFrontendSplitBundle.message(decodeString(1419881310 + 17905, 1419881310 + 7717,
                                                             84192824001319L), t.message ?: decodeString(1419881310 + 17902, 1419881310 + 7797,
                                                             84192824001319L)),
            NotificationType.INFORMATION
          )
          null
        }
      }
    }
  }

  private fun notify(
    message: @NlsContexts.NotificationContent String,
    notificationType: NotificationType,
  ) {
    // Posted with a null project, so it is not bound to any project window.
    Notification(
      decodeString(815648610 + 24265, 815648610 + 42020, 85821220838465L),
      PlatformFrontendSplitBundle.message(decodeString(815648610 + 24266, -815648610 - 34825, 85821220838465L)),
      message,
      notificationType
    ).notify(null)
  }

  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(2140766310 + 28660, 2140766310 + 25964, 116103710114358L) + connectionParams)
    }

    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // An explicit filePath wins unless it is empty or only whitespace; e.g. "  " nullizes to
      // null and the autodetected path is used.
      val sshKeyPath = connectionParams.filePath.nullize(nullizeSpaces = true) ?: connectionParams.getAutodetectedKeyPath()

      if (sshKeyPath.isNullOrBlank()) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(2140766310 + 28659, -2140766310 - 1606, 116103710114358L) + connectionParams)
        }

        return false
      }

      val keyPath = Path.of(sshKeyPath)

      // Files.notExists is false when existence cannot be determined, so such a path counts as
      // valid.
      if (Files.notExists(keyPath)) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(2140766310 + 28657, -2140766310 - 4500, 116103710114358L) + sshKeyPath)
        }

        return false
      }
    }

    // LocalAgent parameters are not checked and always reach this point as valid.
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(2140766310 + 28656, 2140766310 + 9332, 116103710114358L))
    }

    return true
  }
}
