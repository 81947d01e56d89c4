package com.jetbrains.thinclient.settings

/** The locale and region the front end shares with its host. */
class FrontendLocaleAndRegionExtListener {
  companion object {
    /** The region the user chose (the `ide.region` system property), or null where none applies. */
    fun regionKey(): String? = System.getProperty("ide.region")
  }
}
