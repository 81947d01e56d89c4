// Stand-in for the IDE host's producer callback.
package com.intellij.util

fun interface Producer<T> {
  fun produce(): T
}
