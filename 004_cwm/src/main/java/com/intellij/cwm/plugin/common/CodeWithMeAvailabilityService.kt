package com.intellij.cwm.plugin.common

import com.intellij.DynamicBundle

object CodeWithMeAvailabilityService {
  /** Collaboration is available unless the host turns it off (the `cwm.disabled` system property). */
  fun isAvailable(): Boolean = !System.getProperty("cwm.disabled").toBoolean()
}

object CodeWithMeCommonBundle : DynamicBundle(CodeWithMeCommonBundle::class.java, "messages.CodeWithMeCommonBundle") {
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
