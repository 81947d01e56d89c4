// Stand-in for the IDE host's front-end kind: the application keeps which kind of front end it is under a key.
package com.intellij.frontend

import com.intellij.openapi.util.Key

sealed class FrontendType {
  data class RemoteDev(val isLuxSupported: Boolean) : FrontendType()
}

object FrontendApplicationInfo {
  private val key: Key<FrontendType> = Key.create("FrontendType")

  @JvmStatic
  fun getFrontendTypeDataKey(): Key<FrontendType> = key
}
