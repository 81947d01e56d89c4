/*
 * Lets callers suspend, through invoke, on the solution lifecycle's readyForExtsRegistration flag.
 */
package com.jetbrains.rdserver.host

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.threading.coroutines.nextTrueValue
import kotlinx.coroutines.CoroutineScope

internal class AwaitExtsRegistration(
    private val solution: Solution,
) {
  suspend operator fun invoke(scope: CoroutineScope): Boolean {
    // Returns the Boolean that nextTrueValue produces for that flag.
    return solution.solutionLifecycle.readyForExtsRegistration.nextTrueValue()
  }
}
