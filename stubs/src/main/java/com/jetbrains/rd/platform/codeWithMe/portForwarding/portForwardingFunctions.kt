// Stand-in for the host's port-forwarding layer: the configuration checks in the function form some callers use.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

fun PortConfiguration.isGlobalForwardedPort(): Boolean = isGlobalForwardedPort
fun PortConfiguration.isPerClientDirectForwardedPort(): Boolean = isPerClientDirectForwardedPort
fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean = isPerClientReversedForwardedPort
fun PortConfiguration.isExposedPort(): Boolean = isExposedPort
