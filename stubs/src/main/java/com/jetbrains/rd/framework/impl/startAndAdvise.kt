// Small working replacement for the rd library's call helper: starts a call and runs the handler on its success.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.IRdCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun <TReq, TRes> IRdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  CoroutineScope(Dispatchers.Default).launch {
    runCatching { startSuspending(request) }.onSuccess(onSuccess)
  }
}
