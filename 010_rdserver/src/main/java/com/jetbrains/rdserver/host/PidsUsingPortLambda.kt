package com.jetbrains.rdserver.host

import com.jetbrains.rdserver.portForwarding.utils.LsofInfoUtil

/**
 * Suspend lambda that returns the PIDs using [port] via [LsofInfoUtil.getPidsUsingPort].
 */
internal class PidsUsingPortLambda(private val port: Int) {
  suspend operator fun invoke(): List<Int> {
    return LsofInfoUtil.getPidsUsingPort(port)
  }
}
