// Stand-in for the IDE host's text formats: a duration in milliseconds as "1 h 2 m 3 s 4 ms".
package com.intellij.openapi.util.text

object Formats {
  @JvmStatic
  fun formatDuration(duration: java.time.Duration): String = formatDuration(duration.toMillis())

  @JvmStatic
  fun formatDuration(duration: Long): String {
    if (duration <= 0) return "0 ms"
    val parts = listOf(3_600_000L to "h", 60_000L to "m", 1_000L to "s", 1L to "ms")
    var rest = duration
    return parts.mapNotNull { (unit, name) ->
      val count = rest / unit
      rest %= unit
      if (count > 0) "$count $name" else null
    }.joinToString(" ")
  }
}
