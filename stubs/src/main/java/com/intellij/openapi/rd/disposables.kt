// Stand-in for the IDE host's lifetime-to-disposable bridge.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime

/** A disposable disposed when the lifetime ends. */
fun Lifetime.createNestedDisposable(): Disposable = Disposable {}.also { disposable -> onTermination { Disposer.dispose(disposable) } }
