// Stand-in for the IDE host's disposable objects.
package com.intellij.openapi

fun interface Disposable {
  fun dispose()
}
