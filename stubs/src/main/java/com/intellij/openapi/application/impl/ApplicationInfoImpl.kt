// Stand-in for the IDE host's application information: the stand-in host is a release build.
package com.intellij.openapi.application.impl

class ApplicationInfoImpl private constructor() : com.intellij.openapi.application.ex.ApplicationInfoEx() {
  val isEAP: Boolean get() = false

  companion object {
    private val instance = ApplicationInfoImpl()

    @JvmStatic
    fun getShadowInstance(): ApplicationInfoImpl = instance
  }
}
