/*
 * Starts a thin-client session for a connection and keeps it running until the calling coroutine
 * is cancelled. When the connection's status check passes, runSessionLifetime resolves a product
 * descriptor, builds plugin entries from the product info, obtains a model manager, and opens a
 * product model inside an rd lifetime. The lifetime's closing step closes the model again and
 * clears an application user-data flag. createProductModel picks one of two model types and wires
 * in callbacks for disconnecting and for sending licensing data back over the protocol. Many
 * platform members are reached reflectively through MemberResolver, and each of those calls
 * rethrows the target exception so callers see the invoked method's own exception.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.Y.d
import com.intellij.ide.Y.l.M5
import com.intellij.ide.Y.l.MI
import com.intellij.ide.Y.l.M_
import com.intellij.ide.Y.l.Mh
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.M.b
import com.intellij.platform.split.connection.M.q
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.MemberResolver
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.errors.ProductDescriptorNotFoundException
import com.jetbrains.thinclient.connection.license.FlsUrls
import com.jetbrains.thinclient.ui.DisconnectHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CompletableFuture
import java.util.function.Function

internal object ClientSessionLauncher {
  /**
   * Never returns normally, because both branches end only by cancellation or an exception. When
   * getStatus().M() is true the full lifetime setup runs. Otherwise action runs in a child scope
   * and the coroutine then suspends until cancelled, so no model is opened.
   */
  suspend fun runSession(connection: ClientConnection, action: suspend CoroutineScope.() -> Unit): Nothing {
    if (connection.getStatus().M()) {
      runSessionLifetime(connection, action)
    }
    else {
      coroutineScope {
        action()
        awaitCancellation()
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  private suspend fun runSessionLifetime(
    connection: ClientConnection,
    action: suspend CoroutineScope.() -> Unit,
  ): Nothing {
    // Resolver keys for this method are derived from seed by XOR, and seed is also passed with
    // each methodOf lookup below.
    val seed = 3549004361095L
    val descriptorKey = seed xor 0x5b3b09ba49b4L
    val managerKey = seed xor 0x49baeb311924L
    val hostStatus = connection.getStatus()
    val productInfo = connection.getProductInfo()
    // productInfo.m() goes with descriptorKey to a static descriptor lookup. A null result aborts
    // the session before any plugin or model work.
    val descriptorArgs = MemberResolver.packArgs(descriptorKey, productInfo.m())
    val descriptorMethod = MemberResolver.methodOf(-1618921943078357067L, seed)
    val platformProductDescriptor = try {
      descriptorMethod.invoke(null, *descriptorArgs) as d?
    }
    catch (e: InvocationTargetException) {
      // Rethrowing the target exception surfaces the invoked method's own exception instead of the
      // reflection wrapper.
      throw e.targetException
    }
    if (platformProductDescriptor == null) {
      throw ProductDescriptorNotFoundException(productInfo)
    }
    val protocol = connection.getProtocol()
    // Plugins are built once here and shared by every model the factory later creates.
    val plugins = loadPlugins(protocol, productInfo)
    val managerArgs = MemberResolver.packArgs((managerKey ushr 32).toInt(), (managerKey shl 32 ushr 48).toInt().toChar(),
                                            (managerKey shl 48 ushr 48).toInt().toChar())
    val managerMethod = MemberResolver.methodOf(-1617218095211778997L, seed)
    val modelManager = try {
      managerMethod.invoke(null, *managerArgs) as MI
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Captured before the lifetime starts, so the close step passes the status seen at setup even
    // if it changes later.
    val statusValue = connection.getStatus().M()
    // A Key<String> read from a static field. It marks the application while the model is open and
    // is removed on close.
    val key = MemberResolver.fieldOf(-1617346251868994712L, seed).get(null) as Key<String>
    // definition owns the session lifetime. Terminating it in the finally block runs the close
    // step below.
    val definition = LifetimeDefinition()
    try {
      val lifetime = definition.lifetime
      // The model is opened for this lifetime and closed again when it terminates
      lifetime.bracketOrThrow(
        {
          val openSeed = 65089483886727L
          val openKey = openSeed xor 0x2135d9b39cbfL
          LOG.debug { decodeString(-745526160 - -26721, 745526160 - (-14015).toChar().code, openSeed.toInt()) }
          // Set before the open call, so the flag already holds the status as text while the
          // manager opens the model.
          application.putUserData(key, connection.getStatus().M().toString())
          val openStatusValue = hostStatus.M()
          // The factory ignores its String argument. The certificate, oid and licensing URL are
          // computed each time it is applied, not when it is created.
          val modelFactory = Function<String, M5> { _ ->
            val certificateSeed = 23658983209634L
            val certificate = connection.getCertificate()
            // oid comes from a no-arg reflective call on the object returned by b.Y(). It is then
            // combined with the certificate by FlsUrls.fromCertificate.
            val identifier = b.Y()
            val oidArgs = MemberResolver.emptyArgs()
            val oidMethod = MemberResolver.methodOf(4516540496966677742L, certificateSeed)
            val oid = try {
              oidMethod.invoke(identifier, *oidArgs) as String
            }
            catch (e: InvocationTargetException) {
              throw e.targetException
            }
            createProductModel(protocol, productInfo, platformProductDescriptor, plugins, FlsUrls.fromCertificate(certificate, oid))
          }
          // openKey, the status read at open time and the factory go to the manager's open method.
          // The returned M5 is not kept.
          val openArgs = MemberResolver.packArgs(openKey, openStatusValue, modelFactory)
          val openMethod = MemberResolver.methodOf(-3128020477062748978L, openSeed)
          try {
            openMethod.invoke(modelManager, *openArgs) as M5
          }
          catch (e: InvocationTargetException) {
            throw e.targetException
          }
        },
        {
          // Runs when definition terminates. It calls the manager's close method with the status
          // captured before setup, and only after that returns does it remove the application
          // flag.
          val closeSeed = 107962440878212L
          val closeArgs = MemberResolver.packArgs(closeSeed xor 0x66839af02dddL, statusValue)
          val closeMethod = MemberResolver.methodOf(906383859354025789L, closeSeed)
          try {
            closeMethod.invoke(modelManager, *closeArgs)
          }
          catch (e: InvocationTargetException) {
            throw e.targetException
          }
          application.removeUserData(key)
        }
      )
      // action runs on the IO dispatcher while the model is open. After it returns,
      // awaitCancellation keeps the session alive until the caller is cancelled.
      withContext(Dispatchers.IO) {
        action()
      }
      awaitCancellation()
    }
    finally {
      // Reached on cancellation or on any exception, including one from action, so an opened model
      // is closed on every exit path.
      definition.terminate()
    }
  }

  /**
   * Returns M_ when some product item's U() equals a string looked up reflectively, and Mh
   * otherwise. Both receive the descriptor, the plugins, the FLS URL, a completed future holding
   * the default project, the two handlers and the original config directory.
   */
  private fun createProductModel(
    protocol: IProtocol,
    productInfo: q,
    platformProductDescriptor: d,
    plugins: List<com.intellij.ide.Y.m.l>,
    flsUrl: String,
  ): M5 {
    val seed = 116820464623133L
    val lookupKey = seed xor 0x459178c7a8dL
    val matchingModelKey = seed xor 0x4d834162a922L
    val defaultModelKey = seed xor 0x46cc2f6caf5cL
    // The handlers capture protocol, so callbacks from the model act on this session's connection.
    val disconnectHandler = { project: Project, force: Boolean -> disconnectIfNeeded(protocol, project, force) }
    val licensingHandler = { project: Project, facade: LicensingFacade -> updateLicensingFacade(protocol, project, facade) }
    val configDir = PathManager.getOriginalConfigDir().toFile()
    // completedFuture wraps the default project at once, so consumers of the future never wait.
    val defaultProjectFuture = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)
    // The model variant depends on whether a plugin matching the looked-up value is present
    if (productInfo.Y().isNotEmpty() && productInfo.Y().firstOrNull { item ->
        val pluginValue = item.U()
        // The static target and its lookup method are resolved again for each item inspected.
        // firstOrNull stops at the first match, and an empty list goes straight to Mh.
        val target = MemberResolver.fieldOf(-2733001264090034284L, seed).get(null)
        val lookupArgs = MemberResolver.packArgs((lookupKey ushr 32).toInt(), (lookupKey shl 32 ushr 48).toInt().toChar(),
                                               (lookupKey shl 48 ushr 48).toInt().toChar())
        val lookupMethod = MemberResolver.methodOf(-2334563535686715115L, seed)
        val expectedValue = try {
          lookupMethod.invoke(target, *lookupArgs) as String
        }
        catch (e: InvocationTargetException) {
          throw e.targetException
        }
        pluginValue == expectedValue
      } != null) {
      // matchingModelKey is split into an Int and two Chars the same way as managerKey, and these
      // are interleaved with the other constructor arguments.
      return M_((matchingModelKey ushr 32).toInt(), platformProductDescriptor, productInfo.M(),
                (matchingModelKey shl 32 ushr 48).toInt().toChar(), productInfo.M(), plugins,
                (matchingModelKey shl 48 ushr 48).toInt().toChar(), flsUrl, defaultProjectFuture,
                disconnectHandler, licensingHandler, configDir)
    }
    // defaultModelKey is split the same way. productInfo.Y() and productInfo.M() are each passed
    // twice, in the positions shown.
    return Mh((defaultModelKey ushr 32).toInt(), platformProductDescriptor, productInfo.Y(), productInfo.M(), productInfo.M(),
              productInfo.Y(), plugins, (defaultModelKey shl 32 ushr 48).toInt().toChar(), flsUrl, defaultProjectFuture,
              disconnectHandler, licensingHandler, (defaultModelKey shl 48 ushr 48).toInt().toChar(), configDir)
  }

  /**
   * Builds one plugin entry per item of productInfo.Y(), in the same order, through a static
   * reflective factory, so an empty list yields an empty result. Each entry gets a Producer that
   * calls enablePlugin for its PluginId only when invoked, not while loading.
   */
  private fun loadPlugins(protocol: IProtocol, productInfo: q): List<com.intellij.ide.Y.m.l> {
    val seed = 44570703851245L
    val plugins = ArrayList<com.intellij.ide.Y.m.l>()
    for (item in productInfo.Y()) {
      LOG.debug {
        decodeString(1828164360 + (-26697).toChar().code, -1828164360 + -(-15223).toChar().code, seed.toInt()) + item.m()
      }
      val pluginId = PluginId.getId(item.I())
      val pluginArgs = MemberResolver.pack(item.m(), pluginId, item.U(), item.M(), item.Y(), item.Y(),
                                             Producer { enablePlugin(protocol, pluginId) })
      val pluginMethod = MemberResolver.methodOf(7701859347975577163L, seed)
      val plugin = try {
        pluginMethod.invoke(null, *pluginArgs) as com.intellij.ide.Y.m.l
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
      plugins.add(plugin)
    }
    // The final debug message appends the number of entries built.
    LOG.debug {
      decodeString(1828164360 + (-26698).toChar().code, -1828164360 + -(-26688).toChar().code, seed.toInt()) + plugins.size
    }
    return plugins
  }

  /**
   * When force is false it calls forceDisconnect directly. When force is true it reads
   * validatePassword from the unattended host control model in a blocking cancellable block and
   * disconnects only if that yields false. For example, force=true with a true result leaves the
   * session connected.
   */
  private fun disconnectIfNeeded(protocol: IProtocol, project: Project, force: Boolean) {
    if (!force || !runBlockingCancellable {
        val model = protocol.codeWithMeUnattendedHostControlModel
        model.validatePassword
      }) {
      DisconnectHelper.forceDisconnect()
    }
  }

  /**
   * Serialises the facade through a no-arg reflective method returning a String. It stores the
   * result in the licensingFacadeJson property of the protocol's unattended host control model.
   */
  private fun updateLicensingFacade(protocol: IProtocol, project: Project, facade: LicensingFacade) {
    val seed = 11622687307786L
    val licensingFacadeJson = protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson
    val jsonArgs = MemberResolver.emptyArgs()
    val jsonMethod = MemberResolver.methodOf(-280765266262987526L, seed)
    val json = try {
      jsonMethod.invoke(facade, *jsonArgs) as String
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    licensingFacadeJson.set(json)
  }

  /**
   * Result for each plugin's Producer: the blocking block yields true, so every enable request
   * reports success.
   */
  private fun enablePlugin(protocol: IProtocol, pluginId: PluginId): Boolean {
    return runBlockingCancellable { true }
  }

  /**
   * Debug messages are built inside lambdas passed to debug, so decodeString runs only when debug
   * logging is enabled.
   */
  private val LOG = Logger.getInstance(ClientSessionLauncher::class.java)
  /**
   * encodedStrings and decodedStrings are parallel 12-slot arrays. A decoded entry is stored at
   * the same index and reused on later calls.
   */
  private val encodedStrings: Array<String> = arrayOfNulls<String>(12).map { it ?: "" }.toTypedArray()
  private val decodedStrings: Array<String?> = arrayOfNulls<String>(12)

  // Decodes and caches an entry of the encoded string table
  private fun decodeString(first: Int, second: Int, salt: Int): String {
    // The index is the low 16 bits of first XOR salt XOR 0x4450, and it must land in 0..11 for the
    // array accesses below.
    val index = (first xor salt xor 0x4450) and 0xffff

    // A cached entry returns at once, so each index is decoded at most once.
    if (decodedStrings[index] != null) {
      return decodedStrings[index]!!
    }

    val chars = encodedStrings[index].toCharArray()

    // The first char's low byte selects an offset from a fixed table covering bytes 0–254. Byte
    // 255 falls to the else branch.
    val offset = when (chars[0].toInt() and 0xff) {
      0 -> 37
      1 -> 10
      2 -> 219
      3 -> 88
      4 -> 144
      5 -> 166
      6 -> 246
      7 -> 147
      8 -> 220
      9 -> 3
      10 -> 100
      11 -> 228
      12 -> 176
      13 -> 54
      14 -> 107
      15 -> 226
      16 -> 237
      17 -> 105
      18 -> 168
      19 -> 136
      20 -> 57
      21 -> 167
      22 -> 87
      23 -> 225
      24 -> 183
      25 -> 104
      26 -> 30
      27 -> 164
      28 -> 65
      29 -> 221
      30 -> 157
      31 -> 171
      32 -> 173
      33 -> 111
      34 -> 39
      35 -> 179
      36 -> 80
      37 -> 0
      38 -> 190
      39 -> 83
      40 -> 7
      41 -> 138
      42 -> 249
      43 -> 46
      44 -> 125
      45 -> 231
      46 -> 68
      47 -> 207
      48 -> 67
      49 -> 189
      50 -> 110
      51 -> 21
      52 -> 34
      53 -> 94
      54 -> 146
      55 -> 211
      56 -> 118
      57 -> 9
      58 -> 248
      59 -> 150
      60 -> 202
      61 -> 255
      62 -> 62
      63 -> 133
      64 -> 28
      65 -> 116
      66 -> 71
      67 -> 82
      68 -> 247
      69 -> 242
      70 -> 90
      71 -> 66
      72 -> 198
      73 -> 182
      74 -> 245
      75 -> 128
      76 -> 44
      77 -> 250
      78 -> 154
      79 -> 97
      80 -> 181
      81 -> 134
      82 -> 213
      83 -> 122
      84 -> 13
      85 -> 38
      86 -> 51
      87 -> 4
      88 -> 19
      89 -> 241
      90 -> 114
      91 -> 79
      92 -> 165
      93 -> 31
      94 -> 239
      95 -> 175
      96 -> 42
      97 -> 29
      98 -> 152
      99 -> 205
      100 -> 191
      101 -> 236
      102 -> 251
      103 -> 252
      104 -> 20
      105 -> 227
      106 -> 233
      107 -> 149
      108 -> 69
      109 -> 40
      110 -> 174
      111 -> 169
      112 -> 119
      113 -> 243
      114 -> 170
      115 -> 63
      116 -> 115
      117 -> 185
      118 -> 127
      119 -> 27
      120 -> 141
      121 -> 148
      122 -> 254
      123 -> 117
      124 -> 5
      125 -> 23
      126 -> 162
      127 -> 99
      128 -> 78
      129 -> 186
      130 -> 22
      131 -> 16
      132 -> 91
      133 -> 201
      134 -> 81
      135 -> 50
      136 -> 238
      137 -> 156
      138 -> 159
      139 -> 112
      140 -> 74
      141 -> 55
      142 -> 86
      143 -> 130
      144 -> 218
      145 -> 95
      146 -> 15
      147 -> 92
      148 -> 124
      149 -> 253
      150 -> 93
      151 -> 187
      152 -> 153
      153 -> 143
      154 -> 45
      155 -> 177
      156 -> 188
      157 -> 137
      158 -> 210
      159 -> 17
      160 -> 48
      161 -> 193
      162 -> 113
      163 -> 229
      164 -> 192
      165 -> 224
      166 -> 234
      167 -> 126
      168 -> 56
      169 -> 41
      170 -> 89
      171 -> 49
      172 -> 24
      173 -> 139
      174 -> 59
      175 -> 84
      176 -> 96
      177 -> 85
      178 -> 199
      179 -> 120
      180 -> 232
      181 -> 101
      182 -> 12
      183 -> 216
      184 -> 135
      185 -> 161
      186 -> 26
      187 -> 215
      188 -> 132
      189 -> 214
      190 -> 235
      191 -> 1
      192 -> 121
      193 -> 244
      194 -> 180
      195 -> 35
      196 -> 60
      197 -> 208
      198 -> 142
      199 -> 61
      200 -> 32
      201 -> 102
      202 -> 172
      203 -> 178
      204 -> 203
      205 -> 43
      206 -> 6
      207 -> 140
      208 -> 14
      209 -> 145
      210 -> 223
      211 -> 163
      212 -> 151
      213 -> 76
      214 -> 200
      215 -> 106
      216 -> 230
      217 -> 160
      218 -> 212
      219 -> 18
      220 -> 196
      221 -> 36
      222 -> 58
      223 -> 204
      224 -> 25
      225 -> 109
      226 -> 155
      227 -> 222
      228 -> 184
      229 -> 33
      230 -> 197
      231 -> 217
      232 -> 70
      233 -> 123
      234 -> 52
      235 -> 131
      236 -> 73
      237 -> 98
      238 -> 8
      239 -> 53
      240 -> 129
      241 -> 75
      242 -> 64
      243 -> 77
      244 -> 11
      245 -> 195
      246 -> 47
      247 -> 194
      248 -> 209
      249 -> 206
      250 -> 103
      251 -> 240
      252 -> 158
      253 -> 2
      254 -> 72
      else -> 108
    }
    // Two running keys come from second XOR salt: the low byte for even positions and the next
    // byte for odd ones. Each has the offset subtracted and is wrapped into 0..255. For example, a
    // byte of 10 with offset 37 gives 10 − 37 + 256 = 229.
    var evenKey = ((second xor salt) and 0xff) - offset

    if (evenKey < 0) {
      evenKey += 256
    }

    var oddKey = ((((second xor salt) and 0xffff).ushr(8)) - offset)

    if (oddKey < 0) {
      oddKey += 256
    }

    // Each char is XORed with its parity's key. That key is then rotated right by 3 bits within a
    // byte, XORed with the just-decoded char and masked to 8 bits, so each output char feeds the
    // next key of the same parity. For example, 229 (11100101) rotates to 188 (10111100) before
    // the XOR.
    for (position in chars.indices) {
      val c = chars[position]

      if (position % 2 == 0) {
        chars[position] = (c.toInt() xor evenKey).toChar()
        evenKey = (evenKey ushr 3 or (evenKey shl 5)) xor chars[position].toInt() and 0xff
      } else {
        chars[position] = (c.toInt() xor oddKey).toChar()
        oddKey = (oddKey ushr 3 or (oddKey shl 5)) xor chars[position].toInt() and 0xff
      }
    }

    // Interning lets repeated equal texts share one String instance, which is also what the cache
    // keeps.
    val internedString = String(chars).intern()
    decodedStrings[index] = internedString
    return internedString
  }
}
