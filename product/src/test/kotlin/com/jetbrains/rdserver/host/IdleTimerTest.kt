package com.jetbrains.rdserver.host

import com.jetbrains.rd.util.lifetime.Lifetime
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.time.LocalDateTime

class IdleTimerTest {
  @Test
  fun expiresFiveMinutesAfterTheLifetimeEnds() {
    val lifetime = Lifetime.Eternal.createNested()
    val timer = IdleTimer(lifetime)
    assertFalse(timer.isExpired(), "alive")

    lifetime.terminate()
    assertFalse(timer.isExpired(), "just terminated")

    // the termination five minutes back, whatever the time of day
    val lastActivity = IdleTimer::class.java.getDeclaredField("lastActivity").apply { isAccessible = true }
    lastActivity.set(timer, LocalDateTime.now().minusMinutes(5))
    assertTrue(timer.isExpired())
  }
}
