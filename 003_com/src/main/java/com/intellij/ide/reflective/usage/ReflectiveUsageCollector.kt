/*
 * Provides a usage collector whose companion, on class load, decodes four strings from two blobs.
 * It builds an event log group, version 3, named by the first string and registers three events
 * named by the others on the group read back through a resolved static field. Each logXDeferred
 * method passes an int, a Runnable that logs its event, and two chars, all split from a long, to a
 * resolved static method.
 */
package com.intellij.ide.reflective.usage

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.jetbrains.codeWithMe.model.MemberResolver
import java.lang.reflect.InvocationTargetException

class ReflectiveUsageCollector private constructor() : CounterUsagesCollector() {
	companion object {
		@JvmField
		val instance: ReflectiveUsageCollector
		private val group: EventLogGroup
		private val firstEvent: EventId
		private val secondEvent: EventId
		private val thirdEvent: EventId

		init {
			val key = 14594635548698L
			val strings = ArrayList<String>(4)
			// Both blobs append to one list in call order, so strings[0] to strings[3] hold the
			// first blob's pieces and then the second's, each blob decoded with its own seed.
			decodeBlob("", 26, 36, strings)
			decodeBlob("", 4, 62, strings)

			instance = ReflectiveUsageCollector()
			group = EventLogGroup(strings[0], 3)
			firstEvent = (MemberResolver.fieldOf(5517966538930668707L, key).get(null) as EventLogGroup).registerEvent(strings[1])
			secondEvent = (MemberResolver.fieldOf(5517966538930668707L, key).get(null) as EventLogGroup).registerEvent(strings[2])
			thirdEvent = (MemberResolver.fieldOf(5517966538930668707L, key).get(null) as EventLogGroup).registerEvent(strings[3])
		}

		// Splits a length-prefixed blob into pieces and decodes each one
		private fun decodeBlob(blob: String, firstLength: Int, seed: Int, out: MutableList<String>) {
			var length = firstLength
			var index = -1
			while (true) {
				index++
				out.add(decode(blob.substring(index, index + length).toCharArray(), seed))
				index += length
				if (index >= blob.length) break
				// Each piece after the first is preceded by one character that gives its length,
				// for example with firstLength 26 the first piece is blob[0, 26), blob[26].code
				// gives the next length L, and the next piece is blob[27, 27 + L).
				length = blob[index].code
			}
		}

		private fun decode(chars: CharArray, seed: Int): String {
			var index = 0
			do {
				val mask = when (index % 7) {
					0 -> 35
					1 -> 75
					2 -> 121
					3 -> 76
					4 -> 105
					5 -> 39
					else -> 15
				}
				// The character key is the caller's seed xor a mask that repeats every seven
				// indices.
				chars[index] = (chars[index].code xor (seed xor mask)).toChar()
				index++
			} while (index < chars.size)
			return String(chars).intern()
		}

		private fun logFirstEvent() {
			(MemberResolver.fieldOf(-3038701271703115821L, 95279255179614L).get(null) as EventId).log()
		}
		private fun logSecondEvent() {
			(MemberResolver.fieldOf(2636985585727885378L, 56789557452818L).get(null) as EventId).log()
		}
		private fun logThirdEvent() {
			(MemberResolver.fieldOf(-2220861403964061019L, 90465113204135L).get(null) as EventId).log()
		}
	}

	fun logFirstDeferred(l: Long) {
		val packed = l xor 0x577c4d251732L
		// The XORed long is split into its top 32 bits as an int, bits 16 to 31 as a char and bits
		// 0 to 15 as a char.
		val args = MemberResolver.packArgs((packed ushr 32).toInt(), Runnable { logFirstEvent() },
			((packed shl 32) ushr 48).toInt().toChar(), ((packed shl 48) ushr 48).toInt().toChar())
		val method = MemberResolver.methodOf(-7424191836546841812L, l)
		try {
			method.invoke(null, *args)
		} catch (e: InvocationTargetException) {
			throw e.targetException
		}
	}

	fun logSecondDeferred(i: Int, c: Char, c1: Char) {
		// Packs the three arguments back into the long key
		val l = (i.toLong() shl 32) or ((c.code.toLong() shl 48) ushr 32) or ((c1.code.toLong() shl 48) ushr 48)
		val packed = l xor 0x6a45d5c02553L
		val args = MemberResolver.packArgs((packed ushr 32).toInt(), Runnable { logSecondEvent() },
			((packed shl 32) ushr 48).toInt().toChar(), ((packed shl 48) ushr 48).toInt().toChar())
		// The resolver is keyed by the unmixed l, while the passed values come from the XORed one.
		val method = MemberResolver.methodOf(-6154514251024142003L, l)
		try {
			method.invoke(null, *args)
		} catch (e: InvocationTargetException) {
			throw e.targetException
		}
	}

	fun logThirdDeferred(i: Int, c: Char, c1: Char) {
		// This uses the same packing and split as logSecondDeferred, with its own constant and
		// resolved method.
		val l = (i.toLong() shl 32) or ((c.code.toLong() shl 48) ushr 32) or ((c1.code.toLong() shl 48) ushr 48)
		val packed = l xor 0x7650b2b16a5dL
		val args = MemberResolver.packArgs((packed ushr 32).toInt(), Runnable { logThirdEvent() },
			((packed shl 32) ushr 48).toInt().toChar(), ((packed shl 48) ushr 48).toInt().toChar())
		val method = MemberResolver.methodOf(-1902531213825851837L, l)
		try {
			method.invoke(null, *args)
		} catch (e: InvocationTargetException) {
			throw e.targetException
		}
	}

	override fun getGroup(): EventLogGroup {
		return MemberResolver.fieldOf(3521728846197897455L, 138164664153174L).get(null) as EventLogGroup
	}
}
