/*
 * Supplies kotlinx.serialization's KSerializer for ConfigData by returning ConfigDataSerializer on
 * each call.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

object ConfigDataCompanion {
  fun serializer(): KSerializer<ConfigData> {
    return ConfigDataSerializer
  }
}
