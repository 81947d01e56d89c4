// Stand-in for the kernel's vector clocks (a clock per participant) and the coroutine element that drops causality.
package fleet.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.coroutines.CoroutineContext

class VectorClock(val clock: Map<Int, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock.filterValues { it != 0L })
}

data class CompressedVectorClock(val clock: Map<Int, Long>) {
  companion object {
    fun serializer(): KSerializer<CompressedVectorClock> = Serializer
  }

  private object Serializer : KSerializer<CompressedVectorClock> {
    private val map = MapSerializer(Int.serializer(), Long.serializer())
    override val descriptor = map.descriptor
    override fun serialize(encoder: Encoder, value: CompressedVectorClock) = map.serialize(encoder, value.clock)
    override fun deserialize(decoder: Decoder) = CompressedVectorClock(map.deserialize(decoder))
  }
}

object WithoutCausalityContextElement : CoroutineContext.Element, CoroutineContext.Key<WithoutCausalityContextElement> {
  override val key: CoroutineContext.Key<*> get() = this
}
