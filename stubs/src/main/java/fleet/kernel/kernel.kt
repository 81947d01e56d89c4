// Stand-in for the kernel's database access and clocks: no database is bound here, and a clock is reached at once.
package fleet.kernel

import com.jetbrains.rhizomedb.DB
import fleet.util.CompressedVectorClock
import kotlin.coroutines.CoroutineContext

interface Transactor : CoroutineContext.Element {
  companion object : CoroutineContext.Key<Transactor>
}

class TimedOutWaitingForClockException(message: String) : RuntimeException(message)

fun db(): DB = throw IllegalStateException("no database is bound")

suspend fun CompressedVectorClock.await() {}
