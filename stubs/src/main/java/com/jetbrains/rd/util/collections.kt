// Small working replacement for the rd library's collection helpers.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds the value for the lifetime: it is removed when the lifetime ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  require(value !in this) { "Already added: $value" }
  add(value)
  lifetime.onTermination { remove(value) }
}
