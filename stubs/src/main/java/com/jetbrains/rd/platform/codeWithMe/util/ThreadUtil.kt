// Stand-in for the host's thread helper: stops a worker thread by interrupting it and waiting for it to end.
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  fun gracefullyJoinThread(thread: Thread) {
    if (thread === Thread.currentThread()) return
    thread.interrupt()
    thread.join(5_000)
  }
}
