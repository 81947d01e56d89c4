package com.intellij.platform.split.connection.M

/**
 * The host's product: [m] its code, [M] its name, [Y] its plug-ins.
 */
class q(private val code: String, private val name: String, private val plugins: List<Plugin>) {
  fun m(): String = code

  fun M(): String = name

  fun Y(): List<Plugin> = plugins

  /** A plug-in of the host's product: [m] its number, [I] its id, [U] its vendor, [M] its version, [Y] whether it is bundled. */
  class Plugin(private val number: Long, private val id: String, private val vendor: String, private val version: String,
               private val bundled: Boolean) {
    fun m(): Long = number

    fun I(): String = id

    fun U(): String = vendor

    fun M(): String = version

    fun Y(): Boolean = bundled
  }
}
