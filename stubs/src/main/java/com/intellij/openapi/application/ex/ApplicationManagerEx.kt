// Stand-in for the IDE host's application manager extension: the stand-in host is no integration test.
package com.intellij.openapi.application.ex

object ApplicationManagerEx {
  @JvmStatic
  fun isInIntegrationTest(): Boolean = false
}
