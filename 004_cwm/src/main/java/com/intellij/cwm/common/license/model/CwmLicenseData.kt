package com.intellij.cwm.common.license.model

/**
 * What a collaboration licence stamp is checked against. The vendor's root certificates are not part of this build,
 * so no stamp can be verified here.
 */
object CwmLicenseData {
  const val keyPrefix: String = "key:"
  const val stampPrefix: String = "stamp:"
  const val evaluationPrefix: String = "eval:"
  const val rootCertificate: String = ""
  const val extraRootCertificate: String = ""

  /** How old a confirmation stamp may be, in milliseconds. */
  const val maxStampAge: Long = 24L * 60 * 60 * 1000
}
