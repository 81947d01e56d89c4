// Small working replacement for the rd library's logger and its default error logger (writes to standard error).
package com.jetbrains.rd.util

enum class LogLevel { Trace, Debug, Info, Warn, Error, Fatal }

interface Logger {
  fun log(level: LogLevel, message: Any?, throwable: Throwable?)
}

fun Logger.error(message: Any?, throwable: Throwable? = null) = log(LogLevel.Error, message, throwable)

object RdDefaultErrorLoggerHolder {
  private val defaultErrorLogger = object : Logger {
    override fun log(level: LogLevel, message: Any?, throwable: Throwable?) {
      System.err.println("$level - $message")
      throwable?.printStackTrace()
    }
  }

  @JvmStatic
  fun getDefaultErrorLogger(): Logger = defaultErrorLogger
}
