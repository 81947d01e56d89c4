/*
 * Turns a sequence of LinkEvent requests into connection actions: a Disconnect cancels the tracked
 * connection process, and a NewConnection either redirects a still-active process to the new URL
 * or starts a fresh connection attempt. State persists between emit calls only through the two Ref
 * holders, lastConnection for the running process and lastLink for the last requested URL. A fresh
 * attempt calls ConnectionFlow.connect, terminates the outer loop on a retry, rejection or version
 * mismatch, and on success launches connectionProcessBody in the given scope. Log texts come from
 * decryptString, which reads a table that the companion's init fills.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.M.Z
import com.jetbrains.thinclient.connection.ConnectionFlow
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection2.ClientConnection
import com.jetbrains.thinclient.connection2.ConnectionRejected
import com.jetbrains.thinclient.connection2.ConnectionRetry
import com.jetbrains.thinclient.connection2.IncompatibleVersion
import com.jetbrains.thinclient.session.ConnectionServices
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Because the state lives in shared Ref.ObjectRef holders rather than in its own fields, anyone
 * holding the same refs sees what this collector writes.
 */
internal class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val outer: LinkConnectionLoop,
  private val scope: CoroutineScope,
) :
  FlowCollector<LinkEvent> {
  override suspend fun emit(request: LinkEvent) {
    when (request) {
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(decryptString(1373820100, 1373818472, 44838084760160))
        // Waiting for the job to finish before clearing the ref means a later NewConnection never
        // finds a half-stopped process; with no tracked process the safe calls do nothing.
        lastConnection.element?.job?.cancelAndJoin()
        lastConnection.element = null
      }

      is LinkConnectionLoop.NewConnection -> {
        val url = request.url
        // On the first request lastLink is null, so any URL counts as new; a repeat of the same
        // URI skips the reset call and leaves lastLink unchanged.
        if (lastLink.element != url) {
          Z.U.Y().M(false)
          lastLink.element = url
        }
        // An active process is reused rather than replaced: with a process running for A and a
        // request for B, its urlFlow becomes ConnectionInfo(B) and emit returns without connecting
        // again. An inactive or missing process falls through to a new attempt.
        lastConnection.element?.takeIf { it.job.isActive }?.let {
          LinkConnectionLoop.logger.info(
            decryptString(1373820101, 1373806215, 44838084760160) + it.urlFlow.value.url + decryptString(
              1373820102,
              1373816434,
              44838084760160
            ) + url + ""
          )
          it.urlFlow.value = ConnectionInfo(url)
          return
        }

        val connectable = ConnectionFlow.connect(
          ConnectionFlowArguments(
            outer.userName,
            url
          )
        )

        // Each failure branch logs, calls outer.terminate() and returns, leaving lastConnection as
        // it was.
        when (connectable) {
          is ConnectionRetry -> {
            LinkConnectionLoop.logger.info(decryptString(1373820103, -1373820363, 44838084760160) + ConnectionServices.getInstance().getConnection().Y())
            outer.terminate()
            return
          }

          is ConnectionRejected -> {
            LinkConnectionLoop.logger.error(decryptString(1373820096, -1373803097, 44838084760160) + url)
            outer.terminate()
            return
          }

          is IncompatibleVersion -> {
            LinkConnectionLoop.logger.error(
              decryptString(1373820097, -1373823729, 44838084760160) + connectable.clientBuild + decryptString(
                1373820098,
                -1373810068,
                44838084760160
              ) + connectable.hostBuild
            )
            outer.terminate()
            return
          }

          is ClientConnection -> {
            LinkConnectionLoop.logger.info(decryptString(1373820099, -1373826525, 44838084760160))
            val urlFlow = MutableStateFlow(ConnectionInfo(url))
            // The new process replaces whatever lastConnection held, which by this point is null
            // or no longer active.
            lastConnection.element = LinkConnectionLoop.ConnectionProcess(urlFlow, scope.launch(CoroutineName(decryptString(1373820108, 1373804015, 44838084760160))) {
              connectionProcessBody(outer, urlFlow, connectable)
            })
          }
        }
      }
    }
  }

  companion object {
      /**
       * Holds ten undecoded entries, filled in order by init and indexed by decryptString.
       */
      private val encodedStrings = Array<String>(10) { "" }

      /**
       * Lazily filled cache, parallel to encodedStrings, so each entry is decoded at most once.
       */
      private val decodedStrings = arrayOfNulls<String>(10)

      private val keyTable = intArrayOf(
          16, 230, 40, 79, 155, 71, 50, 46,
          32, 39, 222, 196, 113, 141, 186, 199,
          242, 99, 221, 47, 228, 249, 123, 21,
          115, 107, 240, 144, 81, 220, 37, 179,
          1, 206, 253, 97, 3, 165, 234, 174,
          210, 238, 102, 126, 116, 140, 162, 231,
          109, 78, 28, 237, 94, 58, 56, 171,
          203, 215, 167, 250, 72, 54, 22, 17,
          184, 183, 52, 86, 5, 218, 166, 63,
          164, 211, 190, 205, 95, 66, 138, 135,
          245, 188, 153, 87, 0, 192, 2, 41,
          149, 150, 6, 213, 159, 195, 187, 106,
          244, 247, 35, 103, 224, 121, 60, 129,
          172, 127, 18, 209, 161, 235, 185, 105,
          10, 57, 198, 243, 125, 30, 7, 212,
          84, 252, 132, 42, 25, 23, 154, 176,
          89, 44, 225, 182, 137, 83, 59, 85,
          128, 173, 255, 197, 90, 70, 131, 177,
          117, 96, 130, 114, 111, 169, 88, 33,
          151, 119, 202, 178, 55, 163, 14, 49,
          223, 168, 193, 9, 82, 100, 124, 239,
          118, 8, 12, 241, 189, 229, 232, 216,
          62, 77, 142, 24, 65, 27, 112, 219,
          158, 11, 43, 207, 31, 233, 181, 251,
          80, 34, 61, 29, 170, 122, 136, 191,
          53, 26, 48, 110, 248, 120, 148, 98,
          146, 74, 160, 156, 20, 254, 68, 214,
          246, 75, 143, 51, 67, 133, 152, 64,
          93, 180, 36, 76, 200, 45, 139, 145,
          217, 147, 226, 73, 13, 108, 92, 236,
          101, 227, 201, 194, 19, 15, 38, 157,
          104, 175, 4, 204, 208, 69, 91, 134,
      )

      // Splits each data block into length-prefixed segments and unmasks them into the string table
      init {
          val key = intArrayOf(70, 96, 1, 20, 55, 114, 79)
          val blocks = listOf(
              Triple("", '6'.code, 10),
              Triple("", '\u000f'.code, 41),
          )
          var count = 0
          // Only the first segment length comes from the triple; each later length is read from
          // the character just after the previous segment, and that character is skipped.
          for ((data, firstLength, xorBase) in blocks) {
              var segmentLength = firstLength
              var pos = 0
              while (true) {
                  val chars = data.substring(pos, pos + segmentLength).toCharArray()
                  for (j in chars.indices) {
                      // Each character is XORed with the block's xorBase combined with the
                      // seven-element key, which repeats every seven characters.
                      chars[j] = chars[j].code.xor(xorBase.xor(key[j % key.size])).toChar()
                  }
                  encodedStrings[count++] = String(chars).intern()
                  pos += segmentLength
                  if (pos >= data.length) {
                      break
                  }
                  segmentLength = data[pos].code
                  pos++
              }
          }
      }

      // Decodes a table entry on first use and caches it
      private fun decryptString(line: Int, seed: Int, timeStamp: Long): String {
          // The index keeps only the low 16 bits, so the three inputs must combine to a value
          // below ten for the array access to succeed.
          val index = line.xor(timeStamp.toInt()).xor(0xffff86a4.toInt()).and(0xffff)
          if (decodedStrings[index] == null) {
              val chars = encodedStrings[index].toCharArray()
              // The first character's low byte selects one keyTable entry, which offsets both
              // accumulators.
              val key = keyTable[chars[0].code.and(0xff)]
              val seedNormalized = seed.xor(timeStamp.toInt())
              var accumulatorLSB = seedNormalized.and(0xff) - key
              // Subtracting the key can go negative, so 256 is added to keep the value in 0..255.
              accumulatorLSB = if (accumulatorLSB < 0) accumulatorLSB + 256 else accumulatorLSB
              var accumulatorMSB = seedNormalized.and(0xffff).ushr(8) - key
              accumulatorMSB = if (accumulatorMSB < 0) accumulatorMSB + 256 else accumulatorMSB
              // Even positions use the low-byte accumulator and odd positions the high-byte one,
              // and each is updated from the character it just produced.
              for (i in chars.indices) {
                  chars[i] = if (i % 2 == 0) {
                      val char = chars[i].code.xor(accumulatorLSB).toChar()
                      // This rotates the byte left by five within eight bits before XORing in the
                      // character, for example 0x01 becomes 0x20.
                      accumulatorLSB = accumulatorLSB.shl(5).or(accumulatorLSB.ushr(3)).xor(char.code).and(0xff)
                      char
                  } else {
                      val char = chars[i].code.xor(accumulatorMSB).toChar()
                      accumulatorMSB = accumulatorMSB.shl(5).or(accumulatorMSB.ushr(3)).xor(char.code).and(0xff)
                      char
                  }
              }
              decodedStrings[index] = chars.joinToString("").intern()
          }

          // The non-null assertion holds because the branch above fills the slot whenever it was
          // empty.
          return decodedStrings[index]!!
      }
  }
}
