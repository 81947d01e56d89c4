package com.jetbrains.codeWithMe.security

/** A licence key's signature. One that this build cannot verify (it holds no vendor key) counts as revoked. */
class CodeWithMeSignature(private val signature: String) {
  fun isRevoked(licenseKey: String): Boolean = true
}
