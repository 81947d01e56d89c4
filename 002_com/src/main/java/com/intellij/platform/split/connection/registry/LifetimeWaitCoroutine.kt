/*
 * Runs the registry's expiration loop, passing the registry's own lifetime and retention.
 */
package com.intellij.platform.split.connection.registry

internal class LifetimeWaitCoroutine(private val registry: ClientRegistry) {
  suspend operator fun invoke() {
    registry.expirationLoop(registry.lifetime, registry.retention)
  }
}
