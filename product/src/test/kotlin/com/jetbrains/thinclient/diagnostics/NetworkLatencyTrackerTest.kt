package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import com.jetbrains.rd.util.lifetime.Lifetime
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class NetworkLatencyTrackerTest {
  private val lifetime = Lifetime.Eternal.createNested()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    System.clearProperty("thinclient.latency.stale.timeout")
  }

  @Test
  fun latencyTurnsStaleWithoutNewReports() {
    System.setProperty("thinclient.latency.stale.timeout", "100")
    val tracker = NetworkLatencyTracker(lifetime)
    assertEquals(ThinClientNetworkLatency.NotInitialized, tracker.networkLatency.value)

    tracker.reportNetworkLatency(42)
    assertEquals(ThinClientNetworkLatency.Connected(42), tracker.networkLatency.value)
    val deadline = System.currentTimeMillis() + 5000
    while (tracker.networkLatency.value !is ThinClientNetworkLatency.NoValueFromGateway && System.currentTimeMillis() < deadline) Thread.sleep(10)
    assertEquals(ThinClientNetworkLatency.NoValueFromGateway(42), tracker.networkLatency.value)

    tracker.reportNetworkLatency(-1)
    assertEquals(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)
  }

  @Test
  fun pingLevelsMapToMetricLevels() {
    assertEquals(MetricsStatus.WARNING, PingStatus.Companion.Status.Warning.toMetricStatus())
    assertEquals(MetricsStatus.DANGER, PingStatus.Companion.Status.Danger.toMetricStatus())
  }
}
