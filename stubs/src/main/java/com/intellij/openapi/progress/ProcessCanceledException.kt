// Stand-in for the IDE host's exception that signals a cancelled operation.
package com.intellij.openapi.progress

class ProcessCanceledException(cause: Throwable? = null) : RuntimeException(cause)
