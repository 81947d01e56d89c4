// Small working replacement for the rd library's printing helper: a readable text for any value.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = when (this) {
  null -> "null"
  is ByteArray -> "byte[$size]"
  is java.nio.ByteBuffer -> "ByteBuffer(position=${position()}, limit=${limit()}, capacity=${capacity()})"
  else -> toString()
}
