package com.intellij.platform.split.connection.M

/**
 * What a join link resolves to: [Y] is the link to connect with.
 */
class d(private val link: Link) {
  fun Y(): Link = link

  /** A join link: [Y] the address it names, [M] whether the host is unattended. */
  data class Link(val remDevLink: String, val address: Address?, val unattended: Boolean, val tunnelOptMayBeUsed: Boolean = false) {
    fun Y(): Address? = address

    fun M(): Boolean = unattended
  }

  /** The address a link names: [M] is its URL. */
  class Address(private val url: String) {
    fun M(): String = url
  }
}
