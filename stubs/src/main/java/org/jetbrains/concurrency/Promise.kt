// Stand-in for the IDE host's promises: a resolved one.
package org.jetbrains.concurrency

interface Promise<T>

fun <T> resolvedPromise(): Promise<T> = object : Promise<T> {}
