// Stand-in for the IDE host's toolbar usage statistics: clicks are counted per place, nothing is sent.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import java.awt.event.InputEvent
import java.util.concurrent.ConcurrentHashMap

object ToolbarClicksCollector {
  val clicks: MutableMap<String, Int> = ConcurrentHashMap()

  @JvmStatic
  fun record(@Suppress("UNUSED_PARAMETER") action: AnAction, place: String, @Suppress("UNUSED_PARAMETER") event: InputEvent, @Suppress("UNUSED_PARAMETER") dataContext: DataContext) {
    clicks.merge(place, 1, Int::plus)
  }
}
