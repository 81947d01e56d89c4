// Stand-in for the IDE host's navigation target.
package com.intellij.pom

interface Navigatable {
  fun navigate(requestFocus: Boolean) {}
}
