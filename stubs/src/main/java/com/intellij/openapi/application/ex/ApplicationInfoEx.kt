// Stand-in for the IDE host's extended application information: release date, early-access flag, version name.
package com.intellij.openapi.application.ex

import java.util.Calendar

interface ApplicationInfoEx {
  val isEAP: Boolean

  fun getMajorReleaseBuildDate(): Calendar

  fun getVersionName(): String
}
