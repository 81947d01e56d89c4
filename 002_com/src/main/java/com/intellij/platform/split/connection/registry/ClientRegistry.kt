/*
 * Keeps a concurrent map from client id to wire entry, where each registration is bracketed by the
 * entry's session lifetime so that session termination drops it again. Entries carry a last-seen
 * time that stamping sets and closing clears. Expiry compares that time with the configured
 * timeout, and the size check compares the entry's state size with a byte limit. Background loops
 * on the IO dispatcher, chosen by constructor flags, repeat these checks at the retention interval
 * until the registry lifetime ends. Removal takes an entry out of the map at once and closes it
 * later on the EDT.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.config.options.defaults.ConnectionSettings
import com.intellij.platform.split.connection.core.model.info.ClientInfo
import com.intellij.platform.split.connection.core.wire.WireSettings
import com.jetbrains.codeWithMe.model.MemberResolver
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.time.delay
import org.jetbrains.annotations.TestOnly
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlin.time.toJavaDuration

/**
 * pollingEnabled starts the size-check loop and autoStart starts the expiry loop. Retention and
 * byte limit fall back to ConnectionSettings when their underscore values are null, but the
 * timeout has no fallback.
 */
internal class ClientRegistry(
  internal val lifetime: Lifetime,
  private val pollingEnabled: Boolean = true,
  private val autoStart: Boolean = false,
  private val _timeout: Duration? = null,
  private val _retention: Duration? = null,
  private val _maxBytes: Long? = null,
) {
  /**
   * Throws IllegalStateException through error when no timeout was given. isExpired tests _timeout
   * first, so it only reads this getter once a value is known to exist.
   */
  private val timeout: Duration
    get() = _timeout ?: error(decode(-59767920 + 37304, -59767920 + 39448, 27822857852562L.toInt()))

  /**
   * A getter rather than a stored value, so each read sees the current setting. The loops take it
   * once, as a default argument, when they are launched.
   */
  internal val retention: Duration
    get() = _retention ?: ConnectionSettings.retentionSetting().value().toJavaDuration()

  /**
   * Read on every size check, so a changed setting applies to the next pass of the size-check
   * loop.
   */
  private val maxBytes: Long
    get() = _maxBytes ?: ConnectionSettings.maxBytesSetting().value()

  /**
   * Concurrent so the IO loops can iterate while callers on other threads register and remove.
   * Iteration is weakly consistent and never throws ConcurrentModificationException.
   */
  private val entries: ConcurrentHashMap<ClientId, WireEntry> = ConcurrentHashMap()

  init {
    val seed = 34164489738552L.toInt()
    LogHolder.logger.debug {
      decode(1975093830 + 20639, -1975093830 - 6374, seed) + pollingEnabled +
      decode(1975093830 + 20640, -1975093830 - 10512, seed) + autoStart +
      decode(1975093830 + 20641, -1975093830 - 14856, seed) + _timeout?.let { Formats.formatDuration(it) } +
      decode(1975093830 + 20634, 1975093830 + 4654, seed) + _retention?.let { Formats.formatDuration(it) } +
      decode(1975093830 + 20635, -1975093830 - 29497, seed) + _maxBytes
    }
    // Only logs. Running loops stop on their own, because runLoop checks lifetime.isAlive.
    lifetime.onTermination { logTermination() }
    if (autoStart) {
      // Fails early when no timeout was configured
      timeout
      // The first pass runs at once, since runLoop calls the action before its first delay.
      lifetime.launch(Dispatchers.IO) { expirationLoop(lifetime) }
    }
    if (pollingEnabled) {
      // Despite the name, evictionLoop runs the byte-limit check (evictAll → evictOversized), not
      // the timeout check.
      lifetime.launch(Dispatchers.IO) { evictionLoop(lifetime) }
    }
  }

  fun isRegistered(clientId: ClientId): Boolean {
    val seed = 110096071270944L.toInt()
    // Logged at info on every call, as are all lookups that go through findEntry.
    val registered = entries.containsKey(clientId)
    LogHolder.logger.info(decode(1120386360 - 6979, 1120386360 - 4857, seed) + clientId.value +
                          decode(1120386360 - 6978, 1120386360 - 7383, seed) + registered)
    return registered
  }

  fun findEntry(clientId: ClientId): WireEntry? {
    val seed = 22980010866494L.toInt()
    // Every other lookup in the class goes through here; returns null when the id is absent.
    val found = entries[clientId]
    LogHolder.logger.info(decode(-1935772830 - 32374, -1935772830 - 34448, seed) + clientId.value +
                          decode(-1935772830 - 32373, -1935772830 - 51190, seed) + found)
    return found
  }

  fun requireEntry(clientId: ClientId): WireEntry {
    val seed = 67673556864971L.toInt()
    // Throws IllegalStateException when the id is absent, unlike findEntry.
    return findEntry(clientId) ?: error(decode(-2052162990 + 20937, -2052162990 + 6488, seed) + clientId.value +
                                        decode(-2052162990 + 20936, -2052162990 + 20892, seed))
  }

  fun listEntries(): List<WireEntry> {
    // A copy, so later map changes do not show in the returned list.
    return entries.values.toList()
  }

  fun filterEntries(predicate: (ClientId, WireEntry) -> Boolean): List<WireEntry> {
    // Keeps map iteration order. Keys come from the map, so no id repeats. Like listEntries, this
    // returns a detached list.
    val results = LinkedHashMap<ClientId, WireEntry>()
    for ((id, entry) in entries) {
      if (predicate(id, entry)) {
        results[id] = entry
      }
    }
    return results.values.toList()
  }

  fun unregister(id: ClientId) {
    LogHolder.logger.info(decode(-247329090 - 33099, 247329090 + 27099, 103607743418032L.toInt()) + id.value)
    // Throws when the id is absent; removeClient is the variant that does nothing in that case.
    val entry = requireEntry(id)
    removeEntry(entry)
  }

  fun getOrCreate(clientId: ClientId, creator: () -> WireEntry): WireEntry {
    // The creator runs only when no entry is found. If the same id is registered between that
    // lookup and register, register's putIfAbsent check throws.
    return findEntry(clientId) ?: run {
      val wireEntry = creator()
      register(clientId, wireEntry)
      wireEntry
    }
  }

  fun closeClient(id: ClientId) {
    // Only clears the last-seen time and leaves the entry in the map. isExpired then returns false
    // and evictOversized skips it.
    val entry = findEntry(id) ?: return
    closeEntry(entry)
  }

  fun removeClient(clientId: ClientId) {
    val seed = 76057227059518L.toInt()
    LogHolder.logger.info(decode(-1946127360 - 37183, 1946127360 + 38566, seed) + clientId.value)
    val entry = findEntry(clientId)
    LogHolder.logger.info(decode(-1946127360 - 37138, -1946127360 - 46753, seed) + clientId.value +
                          decode(-1946127360 - 37178, 1946127360 + 56007, seed) + (entry != null))
    // A missing entry is just logged; nothing throws.
    if (entry != null) {
      removeEntry(entry)
    }
  }

  fun touch(id: ClientId) {
    val seed = 15752417470631L.toInt()
    LogHolder.logger.info(decode(1522640190 - 47584, -1522509120 - 60388, seed) + id.value +
                          decode(1522640190 - 47585, -1522509120 - 64607, seed))
    val entry = findEntry(id)
    // An unknown id is logged and ignored, so touching never registers anything.
    if (entry == null) {
      LogHolder.logger.info(decode(1522640190 - 47559, 1522640190 - 61560, seed) + id.value +
                            decode(1522640190 - 47586, 1522640190 - 45196, seed))
      return
    }
    stampEntry(entry)
  }

  private fun removeEntry(wireEntry: WireEntry) {
    val seed = 1983727469837L.toInt()
    val settings = wireEntry.settings()
    // Removes by the client id stored in the entry's own state, not by a key supplied by the
    // caller.
    val removed = entries.remove(settings.state().clientId())
    LogHolder.logger.info(decode(547348320 + 42897, -547479390 + 61839, seed) + settings.state().id() +
                          decode(547348320 + 42896, -547479390 + 63985, seed) + wireEntry.settings().state().clientId().value)
    // ModalityState.any lets the close run on the EDT even while a modal dialog is open. It runs
    // in the registry lifetime, not the session lifetime.
    lifetime.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) { removeEntryAction(settings, removed) }
  }

  @TestOnly
  fun isExpiredForTest(clientId: ClientId): Boolean {
    val entry = requireEntry(clientId)
    return isExpired(entry)
  }

  fun stampEntry(wireEntry: WireEntry) {
    // Timestamp in epoch milliseconds, resolved through a reflective lookup
    val args = MemberResolver.emptyArgs()
    val method = MemberResolver.methodOf(-7608914742280523925L, 102735217727406L)
    val ts = try {
      // Static call with no arguments; the result is cast to Long and treated as epoch
      // milliseconds by Instant.ofEpochMilli below.
      method.invoke(null, *args) as Long
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflective wrapper so callers see the exception the target method threw.
      throw e.targetException
    }
    val seed = 102735217727406L.toInt()
    // The system default zone is applied only to the logged form; the stored value stays zone-free
    // milliseconds.
    LogHolder.logger.info(decode(400025640 - 54221, 400025640 - 45006, seed) + wireEntry.settings().state().id() +
                          decode(400025640 - 54224, -400025640 + 31573, seed) +
                          formatter.withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(ts)) +
                          decode(400025640 - 54223, 400025640 - 54890, seed) + ts)
    wireEntry.setLastSeen(ts)
  }

  fun closeEntry(wireEntry: WireEntry) {
    val seed = 120664989749902L.toInt()
    LogHolder.logger.info(decode(2116387290 + 53154, -2116387290 - 56721, seed) + wireEntry.settings().state().id() +
                          decode(2116387290 + 53135, -2116387290 - 36432, seed))
    // A null last-seen marks the entry as closed. Expiry and size checks both treat it as exempt.
    wireEntry.setLastSeen(null)
  }

  private fun removeEntryAction(settings: WireSettings, removed: WireEntry?) {
    // The identity check closes the removed entry only if it still holds the settings object
    // captured before removal. A null removed entry is skipped.
    if (removed != null && removed.settings() === settings) {
      closeEntry(removed)
    }
  }

  private fun isExpired(wireEntry: WireEntry): Boolean {
    val seed = 58954789992477L.toInt()
    val id = wireEntry.settings().state().id()
    LogHolder.logger.debug {
      decode(-2068939950 + 49309, 2068939950 - 47784, seed) + id + decode(-2068939950 + 49323, -2068939950 + 62238, seed)
    }
    // With no timeout configured, nothing ever expires, and the throwing timeout getter is never
    // reached.
    if (_timeout == null) {
      LogHolder.logger.debug {
        decode(-2068939950 + 49309, 2068939950 - 47784, seed) + id + decode(-2068939950 + 49322, -2068939950 + 44254, seed)
      }
      return false
    }
    val time = wireEntry.lastSeen()
    // Closed or never-stamped entries never expire.
    if (time == null) {
      LogHolder.logger.info(decode(-2068939950 + 49309, 2068939950 - 47784, seed) + id +
                            decode(-2068939950 + 49325, -2068939950 + 58700, seed))
      return false
    }
    // For example, lastSeen 1_000_000 plus a 30-minute timeout (1_800_000 ms) gives a deadline of
    // 2_800_000.
    val deadline = time + timeout.toMillis()
    // Timestamp in epoch milliseconds, resolved through a reflective lookup
    val args = MemberResolver.emptyArgs()
    val method = MemberResolver.methodOf(-5056173856254148392L, 58954789992477L)
    val now = try {
      method.invoke(null, *args) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // With the deadline above and now = 2_000_000, 800_000 ms remain, so the entry is not expired.
    // From now = 2_800_000 on, it is.
    if (now < deadline) {
      // Integer division truncates: 800_000 ms gives 800 seconds and 13 minutes.
      val seconds = (deadline - now) / 1000
      val minutes = seconds / 60
      LogHolder.logger.debug {
        decode(-2068939950 + 49309, 2068939950 - 47784, seed) + id +
        decode(-2068939950 + 49324, -2068939950 + 36574, seed) + seconds +
        decode(-2068939950 + 49199, -2068939950 + 56440, seed) + minutes +
        decode(-2068939950 + 49198, 2068939950 - 64726, seed)
      }
      return false
    }
    LogHolder.logger.info(decode(-2068939950 + 49309, 2068939950 - 47784, seed) + id +
                          decode(-2068939950 + 49201, -2068939950 + 45684, seed) + wireEntry)
    return true
  }

  /**
   * Runs the byte-limit check on every entry. The timeout check is expireAll.
   */
  private fun evictAll() {
    LogHolder.logger.debug {
      decode(967558740 + 61429, 967689810 - 55312, 100771850040751L.toInt()) + entries.size
    }
    // Removing entries during this loop is allowed by ConcurrentHashMap iteration.
    for (wireEntry in entries.values) {
      evictOversized(wireEntry)
    }
  }

  private fun evictEntry(wireEntry: WireEntry) {
    val seed = 97373115710065L.toInt()
    val id = wireEntry.settings().state().id()
    LogHolder.logger.debug {
      decode(-1912049160 - 63607, 1912180230 - 47247, seed) + id + decode(-1912049160 - 63608, 1912180230 - 42813, seed)
    }
    // Returns early for entries that are unexpired, closed or unstamped, or when no timeout
    // exists.
    if (!isExpired(wireEntry)) {
      LogHolder.logger.debug {
        decode(-1912049160 - 63605, 1912049160 + 64098, seed) + id + decode(-1912049160 - 63606, -1912180230 + 52527, seed)
      }
      return
    }
    // Reading timeout here cannot throw, since isExpired returned true only with a timeout set.
    LogHolder.logger.info(decode(-1912049160 - 63605, 1912049160 + 64098, seed) + id +
                          decode(-1912049160 - 63579, 1912180230 - 57302, seed) + Formats.formatDuration(timeout) +
                          decode(-1912049160 - 63580, 1912180230 - 47173, seed))
    removeEntry(wireEntry)
  }

  private fun evictOversized(wireEntry: WireEntry) {
    val seed = 115920282381547L.toInt()
    val id = wireEntry.settings().state().id()
    LogHolder.logger.debug {
      decode(884984640 - 23591, -884984640 + 27184, seed) + id + decode(884984640 - 23611, 884984640 - 51974, seed)
    }
    // Closed or unstamped entries are never evicted for size.
    if (wireEntry.lastSeen() == null) {
      LogHolder.logger.debug {
        decode(884984640 - 23591, -884984640 + 27184, seed) + id + decode(884984640 - 23612, 884984640 - 20840, seed)
      }
      return
    }
    val size = wireEntry.settings().state().sizeInBytes()
    // The limit is inclusive: with maxBytes 1_048_576, a size of 1_048_576 stays and 1_048_577 is
    // removed.
    if (size <= maxBytes) {
      LogHolder.logger.debug {
        decode(884984640 - 23591, -884984640 + 27184, seed) + id +
        decode(884984640 - 23613, -884984640 + 24504, seed) + formatSize(size) +
        decode(884984640 - 23614, 884984640 - 29171, seed) + formatSize(maxBytes)
      }
      return
    }
    LogHolder.logger.info(decode(884984640 - 23591, -884984640 + 27184, seed) + id +
                          decode(884984640 - 23615, -884984640 + 28839, seed) + formatSize(size) +
                          decode(884984640 - 23616, -884984640 + 25050, seed) + formatSize(maxBytes))
    removeEntry(wireEntry)
  }

  /**
   * Applies the timeout check to each entry; only expired ones are removed.
   */
  fun expireAll() {
    LogHolder.logger.debug {
      decode(1587781980 - 38659, 1587781980 - 26486, 23337264515517L.toInt()) + entries.size
    }
    for (wireEntry in entries.values) {
      evictEntry(wireEntry)
    }
  }

  /**
   * Internal and suspending, so a caller holding the lifetime can run expiry passes directly. The
   * delay defaults to retention, read once at launch.
   */
  internal suspend fun expirationLoop(lifetime: Lifetime, delay: Duration = retention) {
    runLoop(lifetime, delay, decode(-87685830 + 22918, 87685830 - 15612, 17914396269919L.toInt())) { expireAll() }
  }

  private suspend fun evictionLoop(lifetime: Lifetime, delay: Duration = retention) {
    runLoop(lifetime, delay, decode(935839800 - 34140, 935839800 - 21582, 62550967894340L.toInt())) { evictAll() }
  }

  /**
   * Loops until the lifetime ends or the coroutine is cancelled, running the action and then
   * waiting for the delay.
   */
  private suspend fun runLoop(lifetime: Lifetime, delay: Duration, moniker: String, action: () -> Unit) {
    val seed = 75428301034489L.toInt()
    LogHolder.logger.info(decode(-85326570 - 46262, -85326570 - 55740, seed) + moniker +
                          decode(-85326570 - 46259, -85326570 - 62770, seed) + delay)
    while (lifetime.isAlive && coroutineContext.isActive) {
      try {
        action()
        delay(delay)
      }
      catch (e: CancellationException) {
        // Rethrown so that cancellation ends the loop instead of being logged as a failure.
        throw e
      }
      catch (e: Throwable) {
        // Any other failure is logged as an error, and the loop waits one delay before retrying,
        // so one bad pass does not stop later passes.
        LogHolder.logger.error(decode(-85326570 - 46260, -85326570 - 57384, seed) + moniker +
                               decode(-85326570 - 46249, 85326570 + 40230, seed) + e.message, e)
        delay(delay)
      }
    }
  }

  private fun formatSize(bytesSize: Long): String {
    val seed = 11906295617121L.toInt()
    // Shows the raw byte count followed by whole megabytes.
    val megabytes = toMegabytes(bytesSize)
    return "$bytesSize${decode(-646306170 + 44913, -646306170 + 49267, seed)}$megabytes${decode(-646306170 + 44912, 646306170 - 38657, seed)}"
  }

  private fun toMegabytes(bytes: Long): Long {
    // Integer division by 1024 twice: 5_000_000 bytes gives 4.
    return bytes / 1024L / 1024L
  }

  fun register(clientId: ClientId, wireEntry: WireEntry) {
    val seed = 42765876799458L.toInt()
    val id = wireEntry.settings().state().id()
    LogHolder.logger.info(decode(-887474970 + 28481, 887474970 - 23145, seed) + id +
                          decode(-887474970 + 28478, 887474970 - 34363, seed) + clientId.value +
                          decode(-887474970 + 28479, -887474970 + 31691, seed))
    // The first lambda runs now if the session lifetime is alive. The second runs when that
    // lifetime terminates, so the entry lives in the map only as long as its session.
    wireEntry.settings().session().lifetime.bracketIfAlive(
      {
        val previous = entries.putIfAbsent(clientId, wireEntry)
        // A second registration under an occupied id throws IllegalStateException and leaves the
        // existing entry in place.
        if (previous != null) {
          val lambdaSeed = 81212713850814L.toInt()
          error(decode(822726390 + 34105, 822726390 + 31493, lambdaSeed) + clientId.value +
                decode(822726390 + 34102, -822726390 - 15223, lambdaSeed) + previous.settings().state().id() +
                decode(822726390 + 34103, -822726390 - 37931, lambdaSeed))
        }
      },
      {
        // Removes whatever is stored under the id when the session ends, even if removeEntry
        // already took it out.
        entries.remove(clientId)
        val lambdaSeed = 14469802420698L.toInt()
        LogHolder.logger.info(decode(-57539730 - 39268, -57539730 - 52659, lambdaSeed) + clientId.value +
                              decode(-57539730 - 39192, 57539730 + 40792, lambdaSeed))
      })
    LogHolder.logger.info(decode(-887474970 + 28476, 887474970 - 49704, seed) + id +
                          decode(-887474970 + 28477, 887474970 - 24320, seed) + clientId.value +
                          decode(-887474970 + 28474, 887474970 - 41308, seed))
  }

  /**
   * Snapshot count; concurrent changes may alter it right after.
   */
  fun size(): Int = entries.size

  fun findClientInfo(clientId: ClientId): ClientInfo? {
    val seed = 93235825477074L.toInt()
    LogHolder.logger.info(decode(-675403710 - 41507, -675403710 - 24495, seed) + clientId.value)
    val entry = findEntry(clientId)
    // Returns null both for an unknown id and for an entry whose state has no client info; the two
    // cases differ only in the log.
    if (entry == null) {
      LogHolder.logger.info(decode(-675403710 - 41510, -675403710 - 41759, seed) + clientId.value +
                            decode(-675403710 - 41509, 675403710 + 36410, seed))
      return null
    }
    val info = entry.settings().state().clientInfo()
    if (info == null) {
      LogHolder.logger.info(decode(-675403710 - 41512, -675403710 - 20873, seed) + entry.settings().state().name)
      return null
    }
    LogHolder.logger.info(decode(-675403710 - 41511, -675403710 - 18721, seed) + clientId.value)
    return info
  }

  private fun logTermination() {
    LogHolder.logger.info(decode(-674486220 - 5051, -674486220 - 9428, 23305167017961L.toInt()))
  }

  companion object {
    // Maps the first character of an encoded string to its key offset
    private val KEY_OFFSETS = intArrayOf(
      75, 52, 64, 8, 19, 178, 29, 201, 55, 13,
      241, 125, 190, 227, 58, 118, 34, 148, 83, 115,
      120, 231, 93, 102, 153, 48, 76, 60, 207, 229,
      11, 35, 99, 7, 63, 9, 254, 138, 136, 92,
      250, 31, 90, 79, 124, 175, 162, 17, 56, 43,
      253, 49, 144, 137, 113, 142, 130, 106, 184, 146,
      208, 239, 183, 223, 53, 67, 61, 238, 233, 236,
      6, 192, 105, 10, 133, 187, 220, 215, 25, 141,
      134, 199, 159, 155, 82, 80, 243, 104, 68, 107,
      182, 173, 127, 222, 185, 200, 221, 204, 16, 191,
      168, 188, 224, 111, 15, 131, 1, 167, 150, 212,
      193, 152, 209, 71, 65, 39, 214, 132, 78, 69,
      26, 3, 24, 169, 181, 44, 2, 114, 88, 139,
      170, 70, 230, 100, 74, 240, 255, 179, 119, 128,
      108, 217, 81, 42, 194, 41, 228, 154, 176, 174,
      95, 38, 20, 33, 121, 84, 51, 112, 23, 210,
      147, 165, 126, 249, 160, 122, 46, 72, 47, 186,
      225, 97, 109, 22, 172, 205, 140, 164, 94, 202,
      206, 244, 32, 219, 14, 218, 177, 151, 0, 166,
      158, 246, 149, 196, 143, 242, 156, 54, 103, 30,
      85, 4, 171, 163, 37, 203, 59, 245, 226, 235,
      232, 18, 197, 89, 110, 116, 66, 5, 91, 12,
      211, 36, 101, 198, 40, 57, 251, 213, 117, 161,
      216, 180, 123, 129, 86, 87, 28, 237, 247, 189,
      234, 77, 98, 145, 248, 27, 62, 195, 73, 21,
      96, 252, 45, 135, 157, 50,
    )

    // Per-position masks applied to the packed string table
    private val CHUNK_MASKS = intArrayOf(115, 60, 52, 121, 72, 50, 97)

    // Unpacks the encoded string table from two length-prefixed segments
    private val stringTable: Array<String?> = run {
      // 82 slots, matching stringCache; decode's slot indexes both arrays.
      val table = arrayOfNulls<String>(82)
      var count = 0
      var data = ""
      var dataLength = data.length
      // The first segment starts with chunk length 8 and key 9; the second switches to 26 and 30.
      var chunkLength = 8
      var key = 9
      var index = -1
      var lastSegment = false
      while (true) {
        // Skips the position that holds the length character of the coming chunk.
        index++
        table[count++] = decodeChunk(data.substring(index, index + chunkLength), key)
        index += chunkLength
        if (index < dataLength) {
          // The character code after a chunk gives the length of the next chunk.
          chunkLength = data[index].code
          continue
        }
        // Stops after the second segment is used up.
        if (lastSegment) break
        data = ""
        dataLength = data.length
        chunkLength = 26
        key = 30
        index = -1
        lastSegment = true
      }
      table
    }

    /**
     * Filled lazily by decode, so each slot is decoded at most once per value written.
     */
    private val stringCache = arrayOfNulls<String>(82)

    /**
     * Built once when the companion initialises; the zone is attached at each use in stampEntry.
     */
    private val formatter = DateTimeFormatter.ofPattern(decode(-791531730 - 18156, -791531730 - 15140, 94395582802895L.toInt()))

    private fun decodeChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      for (i in chars.indices) {
        // Each character is XORed with the key combined with a mask that repeats every 7
        // positions.
        chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
      }
      return String(chars).intern()
    }

    // Decodes and caches an entry of the string table
    private fun decode(selector: Int, keyBits: Int, seed: Int): String {
      // The low 16 bits of selector, seed and a fixed constant XORed together choose the table
      // slot.
      val slot = (selector xor seed xor 0xffff83dc.toInt()) and 0xffff
      stringCache[slot]?.let { return it }
      val chars = stringTable[slot]!!.toCharArray()
      // The low byte of the first character picks an offset, so every byte value has an entry.
      val offset = KEY_OFFSETS[chars[0].code and 0xff]
      val mixed = keyBits xor seed
      // The low byte of keyBits XOR seed, minus the offset and wrapped into 0..255, gives the
      // even-position key. For example, 10 − 30 gives −20, which becomes 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      // The second byte gives the odd-position key in the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character, its key is rotated right by 3 within 8 bits and XORed with the
          // decoded character. For example, key 1 rotates to 32 before that XOR.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached so repeated calls return the same instance without decoding again.
      val decoded = String(chars).intern()
      stringCache[slot] = decoded
      return decoded
    }
  }
}
