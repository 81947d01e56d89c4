package com.jetbrains.thinclient.connection.auth

import com.intellij.platform.split.connection.M.q
import com.intellij.platform.split.connection.Y.N
import java.security.cert.X509Certificate

/**
 * What the host authorized a client for: [Y] tells whether a feature flag is granted, [I] the host's authorization
 * token, [M] whether the session needs the product's licence model.
 */
class AuthorizationResult(private val flags: Int, private val token: String?, private val licensed: Boolean, val productInfo: q) {
  fun Y(flag: Int): Boolean = flags and flag != 0

  fun I(): String? = token

  fun M(): Boolean = licensed
}

/** Reads the host's authorization and certificate from the wire. Nothing on the wire carries them here. */
fun readAuthorization(connection: N): Pair<AuthorizationResult, X509Certificate?> =
  throw IllegalStateException("No authorization from " + connection.name)
