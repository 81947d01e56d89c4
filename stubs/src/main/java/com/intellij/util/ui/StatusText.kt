// Stand-in for the IDE host's status text (the hint of an empty component).
package com.intellij.util.ui

class StatusText {
  var text: String = ""
}
