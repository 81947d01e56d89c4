package com.jetbrains.thinclient.comms

import java.security.cert.X509Certificate

/**
 * Checks the certificate the host presents on the wire against the one the join link pins.
 */
fun interface SecureWirePinHandler {
  fun handlePin(certificate: X509Certificate?): Boolean
}
