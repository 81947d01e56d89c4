// Stand-in for the IDE host's open Settings dialog, found in a data context by its key.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import org.jetbrains.concurrency.Promise

abstract class Settings(val groups: List<ConfigurableGroup>) {
  /** Selects [configurable] in the dialog. */
  protected abstract fun selectImpl(configurable: Configurable?): Promise<in Any>

  companion object {
    @JvmField
    val KEY: DataKey<Settings> = DataKey.create("SettingsEditor")
  }
}
