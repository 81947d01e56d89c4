/*
 * Supplies kotlinx.serialization's KSerializer for ConfigEntry by returning ConfigEntrySerializer
 * on each call.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

object ConfigEntryCompanion {
  fun serializer(): KSerializer<ConfigEntry> {
    return ConfigEntrySerializer
  }
}
