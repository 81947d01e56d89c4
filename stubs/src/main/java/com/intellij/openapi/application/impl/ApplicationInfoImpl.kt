// Stand-in for the IDE host's application information: the stand-in host is a release build.
package com.intellij.openapi.application.impl

import com.intellij.openapi.application.ex.ApplicationInfoEx
import java.util.Calendar
import java.util.GregorianCalendar

class ApplicationInfoImpl private constructor() : ApplicationInfoEx() {
  override fun isEAP(): Boolean = false

  override fun getMajorReleaseBuildDate(): Calendar = GregorianCalendar(2026, Calendar.JANUARY, 1)

  override fun getVersionName(): String = "IDE"

  companion object {
    private val instance = ApplicationInfoImpl()

    @JvmStatic
    fun getShadowInstance(): ApplicationInfoImpl = instance
  }
}
