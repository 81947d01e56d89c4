package com.intellij.platform.split.connection.M.I

import kotlinx.coroutines.Job

/**
 * A connection a factory opened: it lasts as long as its job.
 */
interface d {
  val job: Job
}
