/*
 * Converts IntelliJ build events into the matching rd protocol models, picking the model class by
 * the event's runtime subtype and copying its timing, message and identifiers. Every object that
 * has to become a protocol id, whether a build id, event id, parent id or descriptor id, goes
 * through the project's ThreadSafeIdHolder service. Private helpers convert the nested parts:
 * result kinds, message kinds, file navigatables and build descriptors. A small string table is
 * unpacked when the file's class is initialized and decoded lazily by slot, and the log message
 * for a missing parent id is taken from it.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.BuildDescriptor
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.StartEvent
import com.intellij.build.events.SuccessResult
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.StartEventModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.codeWithMe.ThreadSafeIdHolder

// Packed string data, split into length-prefixed chunks at class initialization
private val packedStrings: Array<String?> = unpackStrings()

// Strings already decoded, by slot
private val decodedStrings: Array<String?> = arrayOfNulls(18)

// Per-string key offsets, selected by the first packed character
private val STRING_KEY_SHIFTS = intArrayOf(
  26, 234, 182, 166, 87, 198, 103, 34, 167, 218, 117, 37, 172, 55, 149, 237,
  64, 254, 31, 253, 164, 20, 19, 214, 203, 71, 140, 46, 10, 86, 138, 16,
  226, 186, 139, 43, 0, 100, 248, 242, 146, 65, 175, 156, 89, 17, 180, 36,
  104, 225, 153, 47, 42, 230, 44, 29, 85, 22, 25, 115, 106, 247, 114, 61,
  177, 150, 60, 232, 120, 78, 53, 137, 88, 119, 194, 121, 185, 129, 118, 57,
  251, 199, 209, 243, 79, 30, 183, 169, 101, 51, 154, 40, 80, 12, 178, 188,
  241, 93, 2, 122, 97, 212, 11, 49, 181, 168, 126, 240, 76, 202, 28, 187,
  210, 157, 219, 74, 162, 70, 165, 141, 96, 52, 227, 159, 190, 174, 213, 216,
  108, 195, 136, 59, 127, 215, 130, 67, 144, 158, 228, 133, 170, 196, 200, 204,
  201, 189, 68, 238, 123, 109, 81, 125, 62, 249, 206, 116, 102, 7, 217, 75,
  235, 54, 252, 211, 82, 128, 66, 161, 107, 145, 99, 171, 95, 147, 48, 191,
  38, 58, 151, 184, 152, 246, 91, 224, 77, 173, 63, 105, 56, 208, 9, 24,
  69, 8, 6, 229, 239, 4, 112, 205, 5, 255, 231, 35, 15, 94, 233, 207,
  98, 18, 134, 155, 33, 45, 13, 14, 110, 113, 84, 32, 73, 221, 163, 193,
  27, 23, 222, 143, 50, 3, 21, 142, 179, 90, 244, 131, 41, 148, 72, 1,
  39, 220, 223, 124, 236, 192, 176, 83, 197, 250, 160, 135, 111, 132, 245, 92)

/**
 * The branches are tried in order and the first matching type check returns, so a subtype must be
 * tested before its supertype. Anything that matches none of them falls through to
 * PlainBuildEventModel, which carries only the common fields.
 */
fun BuildEvent.toProtocolModel(
  project: Project,
  buildId: Any,
  consoleTextControlId: TextControlId? = null,
): BuildEventModel {
  // This is tested before StartEvent because a StartBuildEvent is also a StartEvent. Only this
  // branch and the build descriptor receive the console text control id.
  if (this is StartBuildEvent) {
    return StartBuildEventModel(
      buildDescriptor = this.buildDescriptor.toProtocolModel(project),
      outputTextControlId = consoleTextControlId,
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(this.id),
      parentEventId = this.parentId?.let { project.getIdFrom(it) },
      eventTime = this.eventTime,
      eventMessage = this.message)
  }

  if (this is StartEvent) {
    return StartEventModel(
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(this.id),
      parentEventId = this.parentId?.let { project.getIdFrom(it) },
      eventTime = this.eventTime,
      eventMessage = this.message)
  }
  // This is tested before FinishEvent for the same reason, since a FinishBuildEvent is also a
  // FinishEvent.
  if (this is FinishBuildEvent) {
    return FinishBuildEventModel(
      result = this.result.toProtocolModel(),
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(this.id),
      parentEventId = this.parentId?.let { project.getIdFrom(it) },
      eventTime = this.eventTime,
      eventMessage = this.message)
  }
  if (this is FinishEvent) {
    return FinishEventModel(
      result = this.result.toProtocolModel(),
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(this.id),
      parentEventId = this.parentId?.let { project.getIdFrom(it) },
      eventTime = this.eventTime,
      eventMessage = this.message)
  }
  // Unlike the other branches, a null parentId is not passed through as null. logIfNull logs an
  // error and substitutes 0, so the model always gets a parent id mapped from some value.
  if (this is MessageEvent) {
    return MessageEventModel(
      kind = this.kind.toProtocolModel(),
      group = this.group,
      navigatable = this.getNavigatable(project)?.toProtocolModel(),
      hint = this.result.details,
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(this.id),
      parentEventId = project.getIdFrom(logIfNull(this.parentId, 0)),
      eventTime = this.eventTime,
      eventMessage = this.message)
  }
  if (this is OutputBuildEvent) {
    return OutputBuildEventModel(
      stdOut = this.isStdOut,
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(this.id),
      parentEventId = this.parentId?.let { project.getIdFrom(it) },
      eventTime = this.eventTime,
      eventMessage = this.message)
  }
  if (this is ProgressBuildEvent) {
    return ProgressBuildEventModel(
      total = this.total,
      progress = this.progress,
      unit = this.unit,
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(this.id),
      parentEventId = this.parentId?.let { project.getIdFrom(it) },
      eventTime = this.eventTime,
      eventMessage = this.message)
  }
  // General BuildEvents and all unresolved subclasses.
  return PlainBuildEventModel(
    buildId = project.getIdFrom(buildId),
    eventId = project.getIdFrom(this.id),
    parentEventId = this.parentId?.let { project.getIdFrom(it) },
    eventTime = this.eventTime,
    eventMessage = this.message)
}

// Maps an object to a protocol id through the project's ThreadSafeIdHolder service
private fun Project.getIdFrom(value: Any): Long {
  // The same object must produce the same id on every call for parent and child events to link up.
  // That depends on the ThreadSafeIdHolder service, not on this function.
  return this.service<ThreadSafeIdHolder>().getId(value)
}

/**
 * The when has no else branch, so it relies on listing every MessageEvent.Kind constant. If a
 * constant is added to the enum, this stops compiling instead of silently picking a default.
 */
private fun MessageEvent.Kind.toProtocolModel() = when (this) {
  MessageEvent.Kind.ERROR -> MessageEventKind.Error
  MessageEvent.Kind.WARNING -> MessageEventKind.Warning
  MessageEvent.Kind.INFO -> MessageEventKind.Info
  MessageEvent.Kind.STATISTICS -> MessageEventKind.Statistics
  MessageEvent.Kind.SIMPLE -> MessageEventKind.Simple
}

/**
 * Only FileNavigatable with a non-null file descriptor yields a position. Every other navigatable,
 * or a FileNavigatable without a descriptor, yields null, and the message model then has no
 * navigatable.
 */
private fun Navigatable.toProtocolModel(): FilePositionModel? =
  when {
    this !is FileNavigatable -> null
    else -> (this as FileNavigatable).fileDescriptor?.let {
      FilePositionModel(it.file.path, it.line, it.column)
    }
  }

/**
 * When the value is present it is returned unchanged and nothing is logged. When it is null, an
 * error is logged against BuildHost and the supplied default is returned.
 */
private fun <T> logIfNull(value: T?, default: T): T {
  return when {
    value == null -> {
      val mlogger = Logger.getInstance(BuildHost::class.java)
      mlogger.error(decryptString(-865765036, 865782646, 69663503753951L.toInt()))
      default
    }
    else -> value
  }
}

/**
 * Result classes outside the three known kinds map to Other rather than failing.
 */
private fun EventResult.toProtocolModel(): BuildResultKindModel {
  return when {
    this is SuccessResult -> BuildResultKindModel.Success
    this is FailureResult -> BuildResultKindModel.Failure
    this is SkippedResult -> BuildResultKindModel.Skipped
    else -> BuildResultKindModel.Other
  }
}

/**
 * Only a DefaultBuildDescriptor exposes the tool-window and focus flags.
 */
private fun BuildDescriptor.toProtocolModel(project: Project): BuildDescriptorModel {
  val descriptor = when {
    this is DefaultBuildDescriptor -> this
    else -> null
  }

  // For any other descriptor type these three values stay null and are sent as null.
  val activateToolWindowWhenAdded = descriptor?.isActivateToolWindowWhenAdded
  val activateToolWindowWhenFailed = descriptor?.isActivateToolWindowWhenFailed
  val autoFocusContent = descriptor?.isAutoFocusContent

  return BuildDescriptorModel(
    id = project.getIdFrom(this.id),
    title = this.title,
    workingDir = this.workingDir,
    startTime = this.startTime,
    activateToolWindowWhenAdded = activateToolWindowWhenAdded,
    activateToolWindowWhenFailed = activateToolWindowWhenFailed,
    autoFocusContent = autoFocusContent)
}

/**
 * Each unpackChunk call returns the next free index. The second call starts there, so the two
 * calls fill the 18-slot array one after the other.
 */
private fun unpackStrings(): Array<String?> {
  val strings = arrayOfNulls<String>(18)
  val count = unpackChunk("", 6, 6, strings, 0)
  unpackChunk("", 16, 53, strings, count)
  return strings
}

// Splits length-prefixed pieces out of the data and unmasks each of them
private fun unpackChunk(data: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
  // The data is read as a sequence of pieces. The first piece's length is given by the caller, and
  // every later piece is preceded by a single char whose code is that piece's length.
  var count = start
  var position = 0
  var length = firstLength
  while (true) {
    val chars = data.substring(position, position + length).toCharArray()
    for (i in chars.indices) {
      // The mask cycles with period 7 over the position inside the piece. For example, i = 8 gives
      // 8 % 7 = 1, so that char is xored with key xor 87.
      val mask = when (i % 7) {
        0 -> 47
        1 -> 87
        2 -> 113
        3 -> 26
        4 -> 18
        5 -> 92
        else -> 17
      }
      chars[i] = (chars[i].code xor (key xor mask)).toChar()
    }
    out[count++] = String(chars).intern()
    position += length
    // Once the position reaches the end of the data, the loop stops and returns how many slots
    // have been filled so far.
    if (position >= data.length) {
      return count
    }
    length = data[position].code
    position++
  }
}

private fun decryptString(index: Int, key: Int, seed: Int): String {
  // Only the low 16 bits of index xor seed xor 0x5b9a are kept. The result has to land in 0..17,
  // or the array access throws.
  val slot = (index xor seed xor 0x5b9a) and 0xffff
  // Each slot is decoded at most once and then served from decodedStrings. Two threads racing here
  // would both decode the same slot and store equal interned strings.
  if (decodedStrings[slot] == null) {
    val chars = packedStrings[slot]!!.toCharArray()
    // The shift is chosen from the 256-entry table by the low byte of the first packed char, so
    // the slot's string must not be empty.
    val shift = STRING_KEY_SHIFTS[chars[0].code and 0xff]
    val mixed = key xor seed
    // The low byte of key xor seed, minus the shift, wrapped into 0..255. For example, mixed =
    // 0x1234 and shift = 26 give 0x34 - 26 = 26.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    // The second byte, minus the shift, wrapped the same way. With the same example, 0x12 - 26 =
    // -8, which becomes 248.
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Chars at even and odd positions use two separate rolling keys.
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // After each char is decoded, its key is rotated right by 3 within 8 bits and xored with
        // the decoded char. Each char's key therefore depends on the chars decoded before it at
        // the same parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      } else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    decodedStrings[slot] = String(chars).intern()
  }
  return decodedStrings[slot]!!
}
