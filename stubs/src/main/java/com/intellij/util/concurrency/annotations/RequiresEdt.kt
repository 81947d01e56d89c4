// Stand-in for the IDE host's threading annotation.
package com.intellij.util.concurrency.annotations

annotation class RequiresEdt
