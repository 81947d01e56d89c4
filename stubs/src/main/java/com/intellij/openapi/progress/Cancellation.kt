// Stand-in for the IDE host's cancellation helpers: a section the host does not cancel.
package com.intellij.openapi.progress

object Cancellation {
  @JvmStatic
  fun withNonCancelableSection(): AutoCloseable = AutoCloseable {}
}
