// Stand-in for the IDE host's pointer to a model object.
package com.intellij.model

interface Pointer<T> {
  fun dereference(): T?
}
