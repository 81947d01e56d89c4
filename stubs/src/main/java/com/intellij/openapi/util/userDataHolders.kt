// Stand-in for the IDE host's user-data helpers.
package com.intellij.openapi.util

/** Removes the value under [key] and gives it back. */
fun <T> UserDataHolder.removeUserData(key: Key<T>): T? = getUserData(key).also { putUserData(key, null) }
