// Stand-in for the IDE host's shared application thread pool.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AppExecutorUtil {
  private val appExecutor: ExecutorService = Executors.newCachedThreadPool { runnable ->
    Thread(runnable, "ApplicationPool").apply { isDaemon = true }
  }

  @JvmStatic
  fun getAppExecutorService(): ExecutorService = appExecutor

  private val scheduledExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
    Thread(runnable, "ApplicationScheduler").apply { isDaemon = true }
  }

  @JvmStatic
  fun getAppScheduledExecutorService(): ScheduledExecutorService = scheduledExecutor
}
