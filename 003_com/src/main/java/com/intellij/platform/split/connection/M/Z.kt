package com.intellij.platform.split.connection.M

/**
 * Whether the result of a link's first connection is still to be reported ([U]'s flag).
 */
object Z {
  object U {
    private val flag = Flag()

    fun Y(): Flag = flag
  }

  class Flag {
    @Volatile
    private var value = true

    fun M(): Boolean = value

    fun M(value: Boolean) {
      this.value = value
    }
  }
}
