package com.jetbrains.rdserver.host

import java.net.InetAddress
import kotlin.coroutines.Continuation

/**
 * Resolves a host name to its address. [resolveIP] is in the compiled form of a suspend call: the lookup completes
 * without suspending, so the address is the result and [continuation] is not resumed.
 */
internal class AddressResolver {
  fun resolveIP(host: Any?, continuation: Continuation<*>): Any? = InetAddress.getByName(host as String?)
}
