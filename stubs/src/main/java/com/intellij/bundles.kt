// Stand-in for the IDE host's message bundles: properties files on the class path, MessageFormat patterns,
// "!key!" for a key the bundle lacks.
package com.intellij

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

open class DynamicBundle(private val bundleClass: Class<*>, private val pathToBundle: String) {
  private val bundle: ResourceBundle? by lazy {
    try {
      ResourceBundle.getBundle(pathToBundle, java.util.Locale.ROOT, bundleClass.classLoader)
    }
    catch (e: MissingResourceException) {
      null
    }
  }

  fun getMessage(key: String, vararg params: Any?): String {
    val pattern = bundle?.takeIf { it.containsKey(key) }?.getString(key) ?: return "!$key!"
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}

object CommonBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = "!$key!"

  @JvmStatic
  fun getCancelButtonText(): String = "Cancel"
}
