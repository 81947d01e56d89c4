// Stand-in for the IDE host's string helpers.
package com.intellij.util.text

/** Null for a null or empty string (or, with [nullizeSpaces], a blank one). */
fun String?.nullize(nullizeSpaces: Boolean = false): String? =
  if (this == null || isEmpty() || nullizeSpaces && isBlank()) null else this
