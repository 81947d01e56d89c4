// Stand-in for the IDE host's unique name generator: a name, then the name with 1, 2, ... once it is taken.
package com.intellij.util.text

class UniqueNameGenerator {
  private val taken = HashSet<String>()

  fun generateUniqueName(name: String): String {
    var candidate = name
    var index = 1
    while (!taken.add(candidate)) candidate = name + index++
    return candidate
  }
}
