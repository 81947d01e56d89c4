// Small working replacement for the rd library's default of an optional property.
package com.jetbrains.rd.util.reactive

fun <T> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default
