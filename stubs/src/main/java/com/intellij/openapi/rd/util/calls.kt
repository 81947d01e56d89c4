// Stand-in for the IDE host's rd call helpers: a suspending call handler (the stand-in protocol has one client id).
package com.intellij.openapi.rd.util

import com.jetbrains.rd.framework.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime

/** Answers the call with [handler], given a lifetime that ends with the answer. */
fun <TReq, TRes> RdCall<TReq, TRes>.setSuspendPreserveClientId(handler: suspend (Lifetime, TReq) -> TRes) = set { request ->
  val lifetime = Lifetime.Eternal.createNested()
  try {
    handler(lifetime, request)
  }
  finally {
    lifetime.terminate()
  }
}
