// Stand-in for the kernel's loggers: warnings go to standard error, tracing is off.
package fleet.util.logging

import kotlin.reflect.KClass

class KLogger(private val name: String) {
  val isTraceEnabled: Boolean get() = false
  val isWarnEnabled: Boolean get() = true

  fun trace(message: String) {}

  fun warn(t: Throwable, message: String) {
    System.err.println("WARN - $name - $message: $t")
  }
}

object KLoggers {
  fun logger(owner: KClass<*>): KLogger = KLogger(owner.qualifiedName ?: owner.toString())
}
