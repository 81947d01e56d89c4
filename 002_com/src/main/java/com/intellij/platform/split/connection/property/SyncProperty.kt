/*
 * Holds a connection state behind a lock and tells subscribers about each accepted change through
 * an rd signal, both as a reactive property and, through SyncPropertyFlow, as a Flow. Every write
 * goes through updateValue, which decides under the lock whether a transition is stored, ignored
 * or rejected with an error. The signal fires only after the lock is released, and only when the
 * value actually changed. trySetValue only lets a write through while the state is disconnected or
 * connected, and setValueAndRun runs its block only when that write succeeds. reset returns to
 * disconnected without notifying anyone, and error texts come from packed data in the companion
 * that is decoded lazily and cached by slot.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Once the value reaches an error, declined or closed state it never leaves it through a setter;
 * only reset moves it back.
 */
class SyncProperty
  : IProperty<ConnectionState>, IPropertyViewWithFlow<ConnectionState> {
  // The lock must be reentrant because trySetValue takes it and then calls updateValue, which
  // takes it again.
  private val lock = ReentrantLock()
  private var currentValue: ConnectionState = DisconnectedState
  private val changeSignal = Signal<ConnectionState>()

  // The getter reads without the lock, and the setter skips the connected-or-disconnected guard
  // that trySetValue applies.
  override var value: ConnectionState
    get() = currentValue
    set(newValue) {
      if (updateValue(newValue)) {
        // The signal fires outside the lock, so handlers run without holding it.
        changeSignal.fire(newValue)
      }
    }

  override val change: ISource<ConnectionState>
    get() = changeSignal

  override fun asFlow(): Flow<ConnectionState> {
    return SyncPropertyFlow(this)
  }

  // The guard and the update run under one lock hold, so no other writer can slip in between. For
  // example, going from ConnectedState to ErrorState stores the new value, fires and returns true.
  // Going from ErrorState to ClosedState fails the guard, so updateValue never runs and the call
  // returns false without throwing.
  fun trySetValue(newValue: ConnectionState): Boolean {
    val success = lock.withLock {
      // Value can be set only if the current state is 'connected' or 'disconnected'.
      (value == DisconnectedState || value == ConnectedState) && updateValue(newValue)
    }
    return if (success) {
      changeSignal.fire(newValue)
      true
    }
    else {
      false
    }
  }

  // The block runs on the calling thread after listeners have already been notified.
  fun setValueAndRun(newValue: ConnectionState, block: () -> Unit) {
    if (trySetValue(newValue)) {
      block()
    }
  }

  // No change is fired, so subscribers keep their last value until the next accepted write.
  fun reset() {
    lock.withLock {
      currentValue = DisconnectedState
    }
  }

  // Returns true only when newValue was stored. A repeat of the current value returns false, and a
  // transition out of a terminal state is either dropped (false) or thrown as an error.
  private fun updateValue(newValue: ConnectionState): Boolean {
    // This value only feeds decryptString, where it selects and decodes the message texts.
    val salt = 45826517703390L.toInt()
    lock.withLock {
      if (currentValue == newValue) {
        return false
      }
      // A setter may never move a different state back to disconnected; only reset does that.
      if (newValue == DisconnectedState) {
        error(decryptString(783349893, -783325585, salt) + currentValue + decryptString(783349890, -783321796, salt))
      }
      // Error, declined and closed states are kept: a later state is either ignored or rejected.
      when {
        // From an error, another error or a closed state is dropped silently, while a declined or
        // connected state throws.
        currentValue is ErrorState -> {
          when (newValue) {
            is DisconnectedState -> error(decryptString(783349891, -783341624, salt))
            is ErrorState, is ClosedState -> {}
            is DeclinedState -> error(decryptString(783349888, -783342870, salt) + currentValue +
                                      decryptString(783349889, -783327504, salt) + newValue)
            is ConnectedState -> error(decryptString(783349902, -783320350, salt) + currentValue +
                                       decryptString(783349903, 783344334, salt) + newValue)
          }.let { return false }
        }
        // From declined, a closed or declined state is dropped, while an error or connected state
        // throws.
        currentValue is DeclinedState -> {
          when (newValue) {
            is DisconnectedState -> error(decryptString(783349900, 783343341, salt))
            is ErrorState -> error(decryptString(783349902, -783320350, salt) + currentValue +
                                   decryptString(783349903, 783344334, salt) + newValue)
            is ClosedState, is DeclinedState -> {}
            is ConnectedState -> error(decryptString(783349902, -783320350, salt) + currentValue +
                                       decryptString(783349903, 783344334, salt) + newValue)
          }.let { return false }
        }
        // From closed, another closed state is dropped and every other state throws.
        currentValue is ClosedState -> {
          when (newValue) {
            is DisconnectedState -> error(decryptString(783349900, 783343341, salt))
            is ErrorState, is ConnectedState, is DeclinedState -> error(decryptString(783349902, -783320350, salt) + currentValue +
                                                                        decryptString(783349903, 783344334, salt) + newValue)
            is ClosedState -> {}
          }.let { return false }
        }
      }
      // This is reached only from disconnected or connected, for example Disconnected to
      // Connected, or Connected to an error.
      currentValue = newValue
      return true
    }
  }

  // A dead lifetime gets nothing. Otherwise the handler first receives the current value and is
  // then subscribed, and holding the lock keeps any update from being stored between those two
  // steps.
  override fun advise(lifetime: Lifetime, handler: (ConnectionState) -> Unit) {
    if(!lifetime.isAlive) {
      return
    }
    lock.withLock {
      handler(value)
      change.advise(lifetime, handler)
    }
  }

  companion object {
    /** Whether the state can still change: the connection is not yet connected, or connected. */
    fun test(property: SyncProperty): Boolean = property.value == DisconnectedState || property.value == ConnectedState

    /**
     * True only in the connected state, unlike test, which also accepts disconnected.
     */
    fun isEstablished(property: SyncProperty): Boolean = property.value == ConnectedState

    // Message texts are stored packed and are decoded on first use.
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Decoded texts are cached by slot and filled on first use, so each slot is decoded at most
     * once.
     */
    private val decryptedStrings = arrayOfNulls<String>(13)

    /**
     * Each packed string is read as a run of chunks. The first chunk is 8 chars long, and each
     * later chunk's length is the code of the single char that follows the previous chunk. Every
     * chunk becomes the next entry of result, in order.
     */
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(13)
      var count = 0
      // Each packed text holds length-prefixed chunks; the first chunk is 8 chars long.
      for ((packed, key) in listOf("" to 80, "" to 37)) {
        var chunkLength = 8
        var position = -1
        while (true) {
          // This skips the length char read at the end of the last pass; on the first pass it
          // moves from -1 to 0.
          position++
          val chars = packed.substring(position, position + chunkLength).toCharArray()
          for (index in chars.indices) {
            // The mask cycles through seven values by position within the chunk and is combined
            // with the string's key before the xor.
            val mask = when (index % 7) {
              0 -> 51
              1 -> 82
              2 -> 91
              3 -> 78
              4 -> 67
              5 -> 4
              else -> 81
            }
            chars[index] = (chars[index].code xor (key xor mask)).toChar()
          }
          result[count++] = String(chars).intern()
          position += chunkLength
          if (position >= packed.length) {
            break
          }
          chunkLength = packed[position].code
        }
      }
      return result
    }

    private fun decryptString(seed: Int, keyBits: Int, salt: Int): String {
      // Only the low 16 bits of seed xor salt xor the constant are kept as the slot index.
      val slot = (seed xor salt xor 0xffffe258.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first char's low byte, passed through substitute, gives an offset that is taken off
        // both running keys.
        val offset = substitute(chars[0].code and 0xff)
        val mixed = keyBits xor salt
        // Subtracting the offset wraps modulo 256; for example, a byte of 5 with an offset of 10
        // gives -5, which becomes 251.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          // Even and odd positions use separate keys. After each char its key is rotated right by
          // 3 within 8 bits and then xored with the decoded char; for example, a key of 1 rotates
          // to 32.
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }

    /**
     * A fixed lookup from 0 to 254 to another byte value, with any other input mapped to 146.
     */
    private fun substitute(value: Int): Int {
      return when (value) {
        0 -> 38; 1 -> 221; 2 -> 222; 3 -> 141; 4 -> 130; 5 -> 60; 6 -> 166; 7 -> 176
        8 -> 210; 9 -> 162; 10 -> 218; 11 -> 235; 12 -> 28; 13 -> 181; 14 -> 200; 15 -> 94
        16 -> 7; 17 -> 205; 18 -> 90; 19 -> 78; 20 -> 198; 21 -> 149; 22 -> 216; 23 -> 127
        24 -> 11; 25 -> 47; 26 -> 92; 27 -> 105; 28 -> 244; 29 -> 106; 30 -> 64; 31 -> 116
        32 -> 145; 33 -> 74; 34 -> 151; 35 -> 43; 36 -> 23; 37 -> 184; 38 -> 136; 39 -> 81
        40 -> 239; 41 -> 246; 42 -> 1; 43 -> 103; 44 -> 209; 45 -> 129; 46 -> 212; 47 -> 62
        48 -> 172; 49 -> 251; 50 -> 104; 51 -> 159; 52 -> 91; 53 -> 55; 54 -> 16; 55 -> 204
        56 -> 182; 57 -> 33; 58 -> 233; 59 -> 117; 60 -> 183; 61 -> 65; 62 -> 57; 63 -> 232
        64 -> 174; 65 -> 188; 66 -> 4; 67 -> 219; 68 -> 50; 69 -> 214; 70 -> 45; 71 -> 10
        72 -> 84; 73 -> 85; 74 -> 76; 75 -> 169; 76 -> 227; 77 -> 75; 78 -> 173; 79 -> 66
        80 -> 9; 81 -> 101; 82 -> 192; 83 -> 6; 84 -> 201; 85 -> 83; 86 -> 252; 87 -> 186
        88 -> 100; 89 -> 70; 90 -> 102; 91 -> 30; 92 -> 80; 93 -> 154; 94 -> 120; 95 -> 211
        96 -> 229; 97 -> 178; 98 -> 111; 99 -> 82; 100 -> 79; 101 -> 193; 102 -> 108; 103 -> 155
        104 -> 153; 105 -> 161; 106 -> 123; 107 -> 77; 108 -> 110; 109 -> 13; 110 -> 250; 111 -> 87
        112 -> 58; 113 -> 52; 114 -> 128; 115 -> 56; 116 -> 202; 117 -> 59; 118 -> 133; 119 -> 2
        120 -> 167; 121 -> 234; 122 -> 53; 123 -> 150; 124 -> 46; 125 -> 135; 126 -> 44; 127 -> 199
        128 -> 19; 129 -> 73; 130 -> 124; 131 -> 245; 132 -> 8; 133 -> 32; 134 -> 247; 135 -> 189
        136 -> 29; 137 -> 185; 138 -> 89; 139 -> 36; 140 -> 226; 141 -> 125; 142 -> 98; 143 -> 109
        144 -> 88; 145 -> 230; 146 -> 22; 147 -> 51; 148 -> 195; 149 -> 223; 150 -> 26; 151 -> 180
        152 -> 179; 153 -> 15; 154 -> 0; 155 -> 194; 156 -> 3; 157 -> 27; 158 -> 157; 159 -> 69
        160 -> 67; 161 -> 253; 162 -> 207; 163 -> 160; 164 -> 37; 165 -> 168; 166 -> 190; 167 -> 93
        168 -> 236; 169 -> 203; 170 -> 208; 171 -> 41; 172 -> 114; 173 -> 241; 174 -> 97; 175 -> 158
        176 -> 224; 177 -> 61; 178 -> 122; 179 -> 220; 180 -> 238; 181 -> 42; 182 -> 228; 183 -> 187
        184 -> 48; 185 -> 35; 186 -> 132; 187 -> 225; 188 -> 118; 189 -> 49; 190 -> 121; 191 -> 17
        192 -> 115; 193 -> 113; 194 -> 31; 195 -> 213; 196 -> 14; 197 -> 138; 198 -> 139; 199 -> 5
        200 -> 96; 201 -> 143; 202 -> 86; 203 -> 25; 204 -> 237; 205 -> 21; 206 -> 39; 207 -> 24
        208 -> 206; 209 -> 197; 210 -> 134; 211 -> 242; 212 -> 215; 213 -> 142; 214 -> 119; 215 -> 131
        216 -> 177; 217 -> 126; 218 -> 217; 219 -> 170; 220 -> 254; 221 -> 156; 222 -> 99; 223 -> 12
        224 -> 140; 225 -> 20; 226 -> 175; 227 -> 112; 228 -> 248; 229 -> 34; 230 -> 191; 231 -> 63
        232 -> 107; 233 -> 196; 234 -> 165; 235 -> 249; 236 -> 68; 237 -> 72; 238 -> 231; 239 -> 54
        240 -> 171; 241 -> 144; 242 -> 71; 243 -> 243; 244 -> 147; 245 -> 240; 246 -> 95; 247 -> 18
        248 -> 137; 249 -> 152; 250 -> 255; 251 -> 148; 252 -> 163; 253 -> 40; 254 -> 164
        else -> 146
      }
    }
  }
}
