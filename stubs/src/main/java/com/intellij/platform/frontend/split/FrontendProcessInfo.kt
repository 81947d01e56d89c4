// Stand-in for the IDE host's front-end process information: whether this front end controls its host.
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  @get:JvmName("isControllerProperty")
  val isController: Boolean get() = System.getProperty("idea.frontend.controller").toBoolean()

  fun isController(): Boolean = isController
}
