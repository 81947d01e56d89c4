// Stand-in for the RPC layer's messages: a call request and a call result, each with its meta data.
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

sealed interface RpcMessage {
  data class CallRequest(val displayName: String, val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage

  data class CallResult(val result: JsonElement?, val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage
}
