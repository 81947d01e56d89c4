// Stand-in for the IDE host's configurable found by id.
package com.intellij.openapi.options

interface SearchableConfigurable : Configurable {
  fun getId(): String
}
