// Stand-in for the IDE host's usage-statistics consent: not allowed until the user allows it.
package com.intellij.internal.statistic.persistence

class UsageStatisticsPersistenceComponent {
  @Volatile
  private var allowed = false

  fun isAllowed(): Boolean = allowed

  fun setAllowed(value: Boolean) {
    allowed = value
  }

  companion object {
    private val instance = UsageStatisticsPersistenceComponent()

    @JvmStatic
    fun getInstance(): UsageStatisticsPersistenceComponent = instance
  }
}
