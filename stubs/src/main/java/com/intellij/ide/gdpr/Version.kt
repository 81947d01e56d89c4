// Stand-in for the IDE host's agreement document version.
package com.intellij.ide.gdpr

data class Version(val major: Int, val minor: Int) {
  val isUnknown: Boolean get() = major < 0

  override fun toString(): String = "$major.$minor"

  companion object {
    @JvmField
    val UNKNOWN: Version = Version(-1, -1)
  }
}
