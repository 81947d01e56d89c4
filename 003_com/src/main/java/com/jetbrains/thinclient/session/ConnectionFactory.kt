/*
 * Declares an interface whose implementations check whether a URI applies to them and then connect
 * within a given coroutine scope.
 */
package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.M.I.d
import java.net.URI

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
@ApiStatus.Experimental
interface ConnectionFactory {
  companion object

  fun isApplicable(uri: URI): Boolean

  fun connect(scope: CoroutineScope): d
}
