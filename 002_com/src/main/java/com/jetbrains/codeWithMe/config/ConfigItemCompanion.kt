/*
 * Supplies kotlinx.serialization's KSerializer for ConfigItem by returning ConfigItemSerializer on
 * each call.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

object ConfigItemCompanion {
  fun serializer(): KSerializer<ConfigItem> {
    return ConfigItemSerializer
  }
}
