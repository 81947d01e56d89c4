package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.EDT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration

/**
 * Holds the UI thread for the requested delay, again and again, so that everything passing through the UI thread
 * (the UI ping among others) waits for it. A zero delay stops holding it.
 */
@ApiStatus.Internal
class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  private val delay = MutableStateFlow(Duration.ZERO)

  fun setDelay(delay: Duration) {
    this.delay.value = delay
  }

  fun launchUiDelaysProcessor(): Job = scope.launch {
    delay.collectLatest { delay ->
      if (!delay.isPositive()) return@collectLatest
      while (true) {
        // each round goes back to the end of the UI queue, so the events queued meanwhile run in between
        withContext(Dispatchers.EDT) { Thread.sleep(delay.inWholeMilliseconds) }
      }
    }
  }
}
