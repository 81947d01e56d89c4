/*
 * Starts the host in unattended remote-development mode in two phases that share one flag. premain
 * works out a new-UI preference, overrides the UI for the session when it differs from the current
 * one and enables unattended mode. start runs the initial configuration, re-applies the UI value
 * on the EDT when premain set the flag, reads the interface and port from the command line,
 * records restart arguments and initializes the mode inside a telemetry span before printing the
 * direct link. Every literal text comes from decryptString, which decodes a table entry once and
 * caches it. Reflective calls resolved through MemberResolver are invoked statically, and the
 * target's own exception is rethrown in place of the reflection wrapper.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.MemberResolver
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.Port
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.InetAddress
import java.util.concurrent.CancellationException
import kotlin.io.path.exists

object UnattendedStarterUtil {
    // Substitution table used when decrypting the string table
    private val stringCipherTable = intArrayOf(
        125, 192, 80, 227, 24, 170, 213, 25, 19, 27,
        37, 34, 39, 47, 143, 70, 146, 250, 15, 203,
        78, 246, 65, 5, 240, 138, 254, 237, 220, 6,
        43, 253, 108, 8, 45, 182, 130, 224, 85, 26,
        38, 105, 172, 87, 244, 159, 184, 102, 82, 187,
        223, 136, 41, 140, 206, 89, 154, 196, 99, 241,
        120, 230, 150, 17, 97, 46, 207, 176, 53, 144,
        9, 168, 135, 194, 57, 20, 86, 73, 10, 30,
        162, 7, 69, 67, 72, 56, 190, 234, 60, 16,
        205, 156, 226, 31, 2, 164, 160, 104, 147, 238,
        195, 231, 94, 175, 193, 178, 11, 121, 225, 12,
        112, 142, 79, 51, 131, 122, 64, 161, 199, 232,
        191, 21, 113, 98, 95, 215, 22, 58, 255, 216,
        115, 166, 32, 66, 248, 221, 63, 247, 157, 3,
        149, 52, 93, 145, 50, 91, 179, 201, 0, 101,
        249, 151, 49, 200, 222, 42, 90, 40, 4, 133,
        208, 55, 126, 141, 54, 158, 28, 118, 1, 114,
        18, 139, 174, 219, 186, 148, 116, 202, 76, 75,
        29, 173, 197, 163, 198, 134, 111, 214, 109, 212,
        13, 48, 167, 128, 71, 106, 239, 210, 233, 62,
        228, 252, 209, 189, 218, 152, 235, 245, 44, 183,
        23, 127, 188, 110, 81, 129, 36, 123, 181, 180,
        243, 59, 74, 153, 171, 155, 100, 242, 84, 103,
        185, 229, 33, 68, 204, 169, 77, 124, 61, 88,
        217, 107, 236, 96, 165, 132, 177, 117, 211, 35,
        119, 83, 251, 92, 14, 137
    )
    /**
     * Filled once when the object is initialized; decryptString indexes it by slot, so its 32
     * entries must line up with the cache below.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Per-slot cache of decoded text; a null slot means that entry has not been decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(32)
    private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)
    /**
     * Set only by premain, and only when it overrode the UI value; start reads it, so it matters
     * only if premain ran first.
     */
    private var needsToStoreNewUiInStart = false

    internal fun premain() {
        val seed = 41947329057071L
        // The packed arguments feed a static reflective call whose result is read as a nullable
        // String.
        val invokeArguments = MemberResolver.packArgs(decryptString(1616528008, 1616519891, seed.toInt()))

        val method: Method = MemberResolver.methodOf(-3178150063874282366L, seed)
        val result = try {
            method.invoke(null, *invokeArguments) as String?
        } catch (e: InvocationTargetException) {
            // Rethrowing the target exception lets callers see the real failure instead of
            // InvocationTargetException.
            throw e.targetException
        }

        // A null here means the call gave no usable boolean, which sends control to the fallback
        // below.
        var newUiValue = UnattendedModeManagerImpl.toBooleanWithNumerics(result)
        if (newUiValue != null) {
            logger.info(decryptString(1616528009, 1616537295, seed.toInt()) + newUiValue + decryptString(1616528010, 1616541682, seed.toInt()))
        } else {
            // Fallback: when a fixed path under the config directory is missing, the value
            // defaults to true; when it exists, the value stays null and nothing is overridden.
            val configPath = PathManager.getConfigDir().resolve(decryptString(1616528011, -1616541268, seed.toInt()))
            if (!configPath.exists()) {
                logger.info(decryptString(1616528013, 1616543368, seed.toInt()))
                newUiValue = true
            }
        }
        if (newUiValue != null) {
            // The override is applied only when the wanted value differs from the current one, so
            // the flag is set to true only in that case.
            val needStoreNewUi = ExperimentalUI.isNewUI() != newUiValue
            if (needStoreNewUi) {
                NewUiValue.overrideNewUiForOneRemDevSession(newUiValue)
                needsToStoreNewUiInStart = needStoreNewUi
            }
        }

        // Enabled on every path, whatever the UI decision was.
        UnattendedModeManagerImpl.getInstance().setUnattendedMode(true)

    }

    private fun setupInitialConfiguration() {
        val seed = 87988829977640L
        logger.info(decryptString(-2129924215, 2129924280, seed.toInt()))
        // The first reflective call runs only when all projects are to be trusted; the other two
        // always run, in this order, through the same resolved method.
        if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
            MemberResolver.packArgs(decryptString(-2129924216, -2129944644, seed.toInt()), decryptString(-2129924217, -2129931627, seed.toInt())).let { arr ->
                val method: Method = MemberResolver.methodOf(8731468582552765681L, seed)
                try {
                    method.invoke(null, *arr)
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            }
        }

        MemberResolver.packArgs(decryptString(-2129924218, -2129936659, seed.toInt()), decryptString(-2129924219, 2129937885, seed.toInt())).let { arr ->
            val method: Method = MemberResolver.methodOf(8731468582552765681L, seed)
            try {
                method.invoke(null, *arr)
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }

        MemberResolver.packArgs(decryptString(-2129924220, -2129947631, seed.toInt()), decryptString(-2129924221, 2129921676, seed.toInt())).let { arr ->
            val method: Method = MemberResolver.methodOf(8731468582552765681L, seed)
            try {
                method.invoke(null, *arr)
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
    }

    internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
        val options = buildCommonRemoteModeCliOptions()
        val parser = DefaultParser()
        // With stopAtNonOption true, the first unrecognized token ends option parsing, so it and
        // everything after it are returned in cmd.args instead of causing an error.
        val cmd = parser.parse(options, args.toTypedArray(), true)
        return cmd.args
    }

    internal suspend fun start(defaultPort: Port, args: List<String>, overrideOptionSet: Options? = null) {
        val seed = 54341050791748L
        if (application.isHeadlessEnvironment) {
            // In headless environments the icon manager is activated before any other setup step.
            IconManager.activate(null)
        }

        // Configuration and the install-path check run before the command line is parsed, so a
        // failure in either stops startup before a port is chosen.
        setupInitialConfiguration()
        CustomInstallPathHelper.checkPath()

        if (UnattendedStarterUtil.needsToStoreNewUiInStart) {
            // Runs on the EDT with any modality, and passes the UI value that is current at this
            // point.
            withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
                NewUiValue.overrideNewUiForOneRemDevSession(ExperimentalUI.isNewUI())
            }
        }

        val options = overrideOptionSet ?: buildCommonRemoteModeCliOptions()

        val parser = DefaultParser()
        // Default options parse leniently; a caller-supplied option set parses strictly, so an
        // unknown option makes the parser throw.
        val cmd = parser.parse(options, args.toTypedArray(), overrideOptionSet == null)

        // A non-numeric port value throws NumberFormatException; without the option the caller's
        // default port is used.
        val finalPort = cmd.getOptionValue('p')?.let { FixedPort(it.toInt()) } ?: defaultPort
        // Resolving the interface may do a name lookup, and an unknown host throws instead of
        // falling back.
        val customInterface = cmd.getOptionValue('l')?.let { InetAddress.getByName(it) }

        // Restart arguments start with one fixed entry, then add an interface pair and a port
        // pair, in that order, for each option actually given, so a restart reuses the same
        // interface and port.
        val restartArgs = mutableListOf(decryptString(-1124539149, 1124563263, seed.toInt()))
        cmd.getOptionValue('l')?.let { restartArgs.addAll(listOf(decryptString(-1124539150, 1124538490, seed.toInt()), it)) }
        cmd.getOptionValue('p')?.let { restartArgs.addAll(listOf(decryptString(-1124539151, 1124536875, seed.toInt()), it)) }
        Restarter.setMainAppArgs(restartArgs)

        // Failures other than cancellation mark the span as an error, the exception is always
        // rethrown, and the span is always ended.
        val span = TelemetryManager.getTracer(RDCT).spanBuilder(decryptString(-1124539152, 1124536242, seed.toInt())).startSpan()
        try {
            span.makeCurrent().use {
                UnattendedModeManagerImpl.getInstance().initUnattendedMode(customInterface, finalPort)

                // The link is asserted non-null after initialization; a null throws here and also
                // marks the span as failed.
                val remoteDevLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
                println(decryptString(-1124539147, -1124558055, seed.toInt()) + remoteDevLink)
                logger.info(decryptString(-1124539148, -1124553670, seed.toInt()) + remoteDevLink)
            }
        } catch (e: Throwable) {
            if (e !is CancellationException) {
                span.setStatus(StatusCode.ERROR)
            }

            throw e
        } finally {
            span.end()
        }
    }

    /**
     * Builds a fresh set with two options, each with an empty short name, a long name, a
     * description and exactly one argument.
     */
    internal fun buildCommonRemoteModeCliOptions(): Options {
        val seed = 71641623033646L
        val options = Options()
        val firstCliOption: Option = Option.builder("").longOpt(decryptString(-1568512880, 1568507355, seed.toInt()))
            .desc(decryptString(-1568512877, -1568533482, seed.toInt()))
            .hasArg()
            .argName(decryptString(-1568512878, -1568510966, seed.toInt()))
            .build()
        options.addOption(firstCliOption)

        val secondCliOption: Option = Option.builder("").longOpt(decryptString(-1568512875, 1568528407, seed.toInt()))
            .desc(decryptString(-1568512876, -1568524560, seed.toInt()))
            .hasArg()
            .argName(decryptString(-1568512873, 1568519413, seed.toInt()))
            .build()
        options.addOption(secondCliOption)
        return options
    }

    // Builds the encrypted string table from two packed blocks of length-prefixed parts
    private fun loadEncryptedStrings(): Array<String?> {
        // Each decoded character is XORed with the block's key combined with one of these seven
        // values, chosen by character position modulo 7.
        val charKeys = intArrayOf(87, 4, 122, 95, 113, 79, 8)
        val table = arrayOfNulls<String>(32)
        var count = 0
        var data = ""
        var length = data.length
        // The first part's length is fixed; every later part's length is read from the character
        // that follows the previous part.
        var partLength = 25
        var position = -1
        var xorKey = 29
        var lastBlock = false
        while (true) {
            position++
            val chars = data.substring(position, position + partLength).toCharArray()
            var j = 0
            do {
                chars[j] = (chars[j].code xor (xorKey xor charKeys[j % 7])).toChar()
                j++
            } while (j < chars.size)
            // Parts are stored in reading order, so a string's slot is its position across both
            // blocks.
            table[count++] = String(chars).intern()
            position += partLength
            if (position < length) {
                partLength = data[position].code
                continue
            }
            // After the first block is used up, the loop restarts once on the second block with
            // its own first length and key, then returns the filled table.
            if (lastBlock) {
                return table
            }
            data = ""
            length = data.length
            partLength = 4
            position = -1
            xorKey = 52
            lastBlock = true
        }
    }

    // Decrypts an entry of the string table once and caches the result
    private fun decryptString(index: Int, key: Int, seed: Int): String {
        // Only the low 16 bits of the combined value are used as the slot, which must fall inside
        // the 32-entry table.
        val slot = (index xor seed xor 0xffff93a7.toInt()) and 0xffff
        if (decryptedStrings[slot] == null) {
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The first character of the stored entry, through the substitution table, gives a
            // shift that is taken off both starting keys.
            val shift = stringCipherTable[chars[0].code and 0xff]
            val mixedKey = key xor seed
            // Negative results wrap into 0..255, for example a low key byte of 10 with a shift of
            // 30 gives -20, which becomes 236.
            var evenKey = (mixedKey and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate keys taken from the low and second bytes of key
            // xor seed.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // Each key is rotated right by three bits within a byte and mixed with the
                    // character just decoded, for example 1 rotates to 32, so every output depends
                    // on all earlier characters of the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Interned and cached so later calls for the same slot skip decoding.
            decryptedStrings[slot] = String(chars).intern()
        }
        return decryptedStrings[slot]!!
    }
}
