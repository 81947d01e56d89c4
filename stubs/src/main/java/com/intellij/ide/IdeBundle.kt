// Stand-in for the IDE host's message bundle: "!key!" for every key (its texts are the host's).
package com.intellij.ide

object IdeBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = "!$key!"
}
