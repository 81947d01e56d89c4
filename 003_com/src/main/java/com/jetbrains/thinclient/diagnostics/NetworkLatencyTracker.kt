/*
 * Publishes the latest network latency as a read-only property. Each report takes a fresh lifetime
 * from SequentialLifetimes, which ends the previous one. A valid report sets Connected and starts
 * a background task that later downgrades it to NoValueFromGateway, unless a newer report ends
 * that lifetime first.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.network.latency.settings.LatencySettings
import kotlinx.coroutines.delay

class NetworkLatencyTracker(connectionLifetime: Lifetime) {
  private val staleStatusCheckLifetimes = SequentialLifetimes(connectionLifetime)

  private val _networkLatency: Property<ThinClientNetworkLatency> = Property(ThinClientNetworkLatency.NotInitialized)
  val networkLatency: IPropertyView<ThinClientNetworkLatency> = _networkLatency

  fun reportNetworkLatency(latency: Int) {
    // Taken before the branch, so even a failed report cancels any pending stale check.
    val staleStatusCheckLifetime = staleStatusCheckLifetimes.next()

    // A negative latency, such as -1, is treated as no connection.
    if (!ThinClientConnectionState.isFlagOn() && latency >= 0) {
      _networkLatency.value = ThinClientNetworkLatency.Connected(latency)

      // Marks the value as stale unless a newer report restarts the lifetime first
      staleStatusCheckLifetime.launchBackground {
        // If the flag has turned on in the meantime, the value is marked stale at once, without
        // waiting.
        if (ThinClientConnectionState.isFlagOff()) {
          delay(LatencySettings.staleStatusTimeout().get())
        }

        _networkLatency.value = ThinClientNetworkLatency.NoValueFromGateway(latency)
      }
    }
    else {
      _networkLatency.value = ThinClientNetworkLatency.NoConnectionToHost
    }
  }
}
