// Stand-in for the IDE host's logger: writes to standard error.
package com.intellij.openapi.diagnostic

class Logger private constructor(private val category: String) {
  val isTraceEnabled: Boolean get() = false

  fun trace(message: String?) = log("TRACE", message, null)

  fun trace(t: Throwable) {
    if (isTraceEnabled) log("TRACE", t.message, t)
  }

  val isDebugEnabled: Boolean get() = false

  fun debug(message: String?, t: Throwable? = null) {
    if (isDebugEnabled) log("DEBUG", message, t)
  }

  @JvmOverloads
  fun info(message: String?, t: Throwable? = null) = log("INFO", message, t)

  fun debug(t: Throwable?) = debug(t?.message, t)

  fun warn(message: String?, t: Throwable? = null) = log("WARN", message, t)

  fun warn(t: Throwable) = log("WARN", t.message, t)

  fun error(message: String?, t: Throwable? = null) = log("ERROR", message, t)

  fun error(t: Throwable) = log("ERROR", t.message, t)

  private fun log(level: String, message: String?, t: Throwable?) {
    System.err.println("$level - $category - $message")
    t?.printStackTrace()
  }

  companion object {
    @JvmStatic
    fun getInstance(category: Class<*>): Logger = Logger("#" + category.name)

    @JvmStatic
    fun getInstance(category: String): Logger = Logger(category)
  }
}

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

inline fun Logger.debug(lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage())
}

inline fun Logger.trace(lazyMessage: () -> String) {
  if (isTraceEnabled) trace(lazyMessage())
}

fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it.message, it) }.getOrNull()
