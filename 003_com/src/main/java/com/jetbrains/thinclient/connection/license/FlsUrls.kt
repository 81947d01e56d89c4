package com.jetbrains.thinclient.connection.license

import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1String
import java.security.cert.X509Certificate

/**
 * The licence server's URL, read from the extension [oid] of the host's certificate.
 */
object FlsUrls {
  fun fromCertificate(certificate: X509Certificate?, oid: String): String {
    val extension = certificate?.getExtensionValue(oid) ?: throw IllegalStateException("No licence server in the certificate")
    return (ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(extension).octets) as ASN1String).string
  }
}
