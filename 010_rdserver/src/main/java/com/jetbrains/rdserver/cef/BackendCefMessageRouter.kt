/*
 * Routes CEF queries that arrive through the rd model to registered CefMessageRouterHandler
 * instances and suspends until the chosen handler answers through its callback. handleQuery offers
 * the query to the handlers in list order, and the first one that accepts it receives it. Each
 * accepted callback is recorded in pendingQueries under its handler until the query settles, so
 * that removeHandler and cancelPending can cancel it from outside. Debug log text comes from a
 * string table in the companion, which is decoded on first use and then cached.
 */
package com.jetbrains.rdserver.cef

import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {

  /**
   * A copy-on-write list, so that handleQuery iterates over a snapshot while handlers are added or
   * removed concurrently.
   */
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
  /**
   * MultiMap is not synchronized itself, so every access to it is wrapped in
   * synchronized(pendingQueries).
   */
  private val pendingQueries: MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback> = MultiMap()

  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    // Putting the handler at index 0 means handleQuery offers it each query before any handler
    // added earlier. The method returns true on every call, including for duplicates.
    if (first) handlers.add(0, handler) else handlers.add(handler)
    return true
  }

  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    // Pending callbacks are cancelled only when the handler was actually in the list. The entries
    // stay in the map until the finally block in handleQuery removes them.
    val removed = handlers.remove(handler)
    if (removed) {
      synchronized(pendingQueries) {
        pendingQueries.get(handler).forEach {
          it.cancel(decrypt(1165212300 + 22179, -1165212300 - 37602, 9031150963669L.toInt()))
        }
      }
    }
    return removed
  }

  override fun dispose() {
    // intentionally does nothing
  }

  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    synchronized(pendingQueries) {
      for ((registeredHandler, queries) in pendingQueries.entrySet()) {
        // A null handler or browser acts as a wildcard, so cancelPending(null, null) cancels every
        // pending query.
        if (handler != null && handler != registeredHandler) continue // cancel pending queries for all registered handlers
        queries.forEach { query ->
          if (browser != null && browser != query.browser) return@forEach // cancel pending queries for all browsers
          query.cancel(decrypt(425060010 - 42080, 425060010 - 30862, 16281796008117L.toInt()))
        }
      }
    }
  }

  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
    log(browser, query) {
      decrypt(26476140 + 17829, -26476140 - 14833, 127191135018723L.toInt()) + query.persistent +
        decrypt(26476140 + 17834, -26476140 - 4418, 127191135018723L.toInt()) + query.request
    }
    val frame = query.frame.fromModel()

    for (handler in handlers) {
      val callback = CompletableCefQueryCallback(browser)
      // A fresh callback is made for each handler tried. onQuery returning false means the handler
      // declined, and the loop moves on.
      val handled = handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)
      if (handled) {
        log(browser, query) { decrypt(1465624740 + 19204, -1465624740 + 4238, 50623313897820L.toInt()) + handler }
        // The callback is registered before awaiting so that removeHandler or cancelPending can
        // reach it while this coroutine is suspended.
        synchronized(pendingQueries) {
          pendingQueries.putValue(handler, callback)
        }
        val response: RdCefQueryResponse = try {
          callback.await()
        } catch (e: CancellationException) {
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decrypt(-625859250 - 58007, -625859250 - 63207, 110415645169728L.toInt()) }
          throw e
        } catch (e: OurCancellationException) {
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decrypt(-782356830 - 7811, 782356830 + 3443, 95056998533865L.toInt()) + e.message }
          return RdCefQueryFailure(-1, e.message)
        } finally {
          // The entry is removed on every exit path, so pendingQueries holds only queries that are
          // still awaiting an answer.
          synchronized(pendingQueries) {
            pendingQueries.remove(handler, callback)
          }
        }
        log(browser, query) { decrypt(-1547805630 - 46033, 1547805630 + 42840, 113998569812632L.toInt()) + response }
        return response
      }
    }
    log(browser, query) { decrypt(-1020117810 - 63035, -1020117810 - 56751, 23644815154299L.toInt()) }
    // Reached when no handler accepted the query. It returns code -1 with no message.
    return RdCefQueryFailure(-1, null)
  }

  /**
   * messageProvider runs only when debug logging is enabled, so no message string is built or
   * decoded otherwise.
   */
  private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
    if (LOG.isDebugEnabled) {
      LOG.debug(
        decrypt(-981452160 + 40918, 981452160 - 21000, 50045940351143L.toInt()) + browser.identifier +
          decrypt(-981452160 + 40919, 981452160 - 50542, 50045940351143L.toInt()) + query.queryId +
          decrypt(-981452160 + 40916, 981452160 - 36362, 50045940351143L.toInt()) + messageProvider()
      )
    }
  }

  companion object {
    private val KEY_TABLE: IntArray = intArrayOf(147, 188, 101, 247, 66, 231, 191, 10, 121, 93, 195, 213, 63, 146, 177, 83, 9, 26, 46, 224, 219, 80, 60, 180, 254, 56, 0, 3, 208, 117, 135, 119, 225, 78, 236, 88, 216, 11, 196, 99, 82, 132, 92, 176, 162, 149, 169, 150, 223, 72, 166, 185, 18, 252, 228, 215, 183, 53, 74, 89, 184, 197, 67, 204, 246, 41, 38, 226, 192, 232, 104, 103, 170, 109, 201, 237, 152, 96, 239, 86, 42, 128, 77, 190, 123, 129, 107, 4, 168, 12, 5, 48, 102, 31, 227, 235, 37, 112, 70, 21, 98, 182, 240, 229, 30, 198, 145, 100, 51, 173, 186, 218, 139, 205, 34, 233, 40, 43, 251, 209, 178, 65, 59, 6, 126, 171, 253, 84, 16, 243, 130, 165, 217, 91, 57, 52, 189, 95, 106, 8, 210, 140, 85, 238, 245, 155, 62, 211, 127, 160, 54, 79, 148, 142, 68, 19, 90, 214, 118, 212, 97, 234, 47, 76, 55, 193, 108, 71, 81, 244, 7, 25, 174, 134, 33, 58, 157, 167, 23, 194, 248, 124, 154, 35, 94, 24, 187, 15, 250, 49, 137, 120, 151, 158, 22, 125, 73, 136, 39, 133, 64, 172, 161, 87, 242, 202, 44, 255, 45, 105, 28, 110, 230, 114, 156, 159, 200, 220, 27, 17, 199, 249, 143, 115, 241, 29, 181, 111, 153, 164, 122, 203, 144, 138, 50, 1, 61, 116, 141, 131, 32, 175, 2, 69, 36, 20, 206, 113, 14, 221, 179, 75, 222, 207, 163, 13)

    // per-position mask applied while unpacking the packed string table
    private val CHUNK_MASK: IntArray = intArrayOf(102, 39, 2, 44, 50, 97, 115)

    /**
     * The two unpackChunks passes fill one 18-slot array, and the second pass starts at the index
     * returned by the first.
     */
    private val ENCRYPTED_STRINGS: Array<String?> = arrayOfNulls<String>(18).also {
      val count = unpackChunks("", 7, 118, it, 0)
      unpackChunks("", 17, 15, it, count)
    }

    private val DECRYPTED_STRINGS: Array<String?> = arrayOfNulls(18)

    // Splits length-prefixed chunks out of the packed data and stores each unmasked chunk in the target array.
    private fun unpackChunks(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        var i = 0
        do {
          chars[i] = (chars[i].code xor (key xor CHUNK_MASK[i % 7])).toChar()
          i++
        } while (i < chars.size)
        target[index++] = String(chars).intern()
        position += length
        if (position >= data.length) return index
        length = data[position].code
        position++
      }
    }

    // Decodes a table entry on first use and caches the result.
    private fun decrypt(id: Int, salt: Int, seed: Int): String {
      val slot = (id xor seed xor 0xffff9af9.toInt()) and 0xffff
      if (DECRYPTED_STRINGS[slot] == null) {
        val chars = ENCRYPTED_STRINGS[slot]!!.toCharArray()
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = salt xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        DECRYPTED_STRINGS[slot] = String(chars).intern()
      }
      return DECRYPTED_STRINGS[slot]!!
    }
  }
}
