// Stand-in for the IDE host's merging update queue: updates queued within the time span are merged, then run.
package com.intellij.util.ui.update

import java.util.Timer
import java.util.TimerTask
import javax.swing.JComponent

abstract class Update(@Suppress("unused") val identity: Any) : Runnable {
  open fun canEat(update: Update): Boolean = false
}

class MergingUpdateQueue(val name: String, private var mergingTimeSpan: Int, @Suppress("UNUSED_PARAMETER") isActive: Boolean,
                         @Suppress("UNUSED_PARAMETER") modalityStateComponent: JComponent?) {
  private val pending = ArrayList<Update>()
  private val timer = Timer(name, true)

  fun setMergingTimeSpan(timeSpan: Int) {
    mergingTimeSpan = timeSpan
  }

  fun queue(update: Update) {
    synchronized(pending) {
      if (pending.any { it.canEat(update) }) return
      pending.add(update)
    }
    timer.schedule(object : TimerTask() {
      override fun run() = flush()
    }, mergingTimeSpan.toLong().coerceAtLeast(0))
  }

  private fun flush() {
    val updates = synchronized(pending) { pending.toList().also { pending.clear() } }
    updates.forEach(Update::run)
  }

  companion object {
    @JvmField
    val ANY_COMPONENT: JComponent = object : JComponent() {}
  }
}
