// Stand-in for the IDE host's product checks: the stand-in host is none of the named products.
package com.intellij.util

object PlatformUtils {
  @JvmStatic
  fun isCLion(): Boolean = false

  @JvmStatic
  fun isAppCode(): Boolean = false
}
