/*
 * Decides whether Code With Me licensing applies and whether a usable license exists. The key list
 * comes from ProtocolUtils, and the IDE's LicensingFacade supplies a confirmation stamp for each
 * key. A stamp is accepted in one of three ways: a signature that has not been revoked, a signed
 * and time-limited stamp checked against bundled root certificates, or an evaluation expiry that
 * counts only on EAP builds. The registry flag's key is read from a pooled string that the init
 * block fills and decryptString decodes once and then caches.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.common.license.model.CwmLicenseData
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.certpath.CertificatePathBuilder as CertificateVerifier
import com.jetbrains.codeWithMe.security.CodeWithMeSignature
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.util.Base64
import java.util.Date

object LicenseChecker {
  /**
   * The registry key comes from decryptString with constant arguments. The decoded key is cached
   * after the first access, but Registry is queried again on every read.
   */
  val isEnabledByRegistry: Boolean
    get() = Registry.`is`(
        decryptString(-560455320 + -(-31133).toChar().code, 560455320 + 24435, 95146971001403L.toInt())
    )

  /**
   * Calls ProtocolUtils on each access, so the list is never cached here.
   */
  val licenseKeys: List<String>
    get() = ProtocolUtils.licenseKeys()

  /**
   * Returns true as soon as any key has a non-null stamp, without checking what the stamp
   * contains. A null facade counts as no stamp.
   */
  val hasLicensedKey: Boolean
    get() {
        for (licenseKey in licenseKeys) {
            val licensing = LicensingFacade.getInstance()
            var string: String? = null
            if (licensing != null) {
                string = licensing.getConfirmationStamp(licenseKey)
            }
            if (string != null) return true
        }
        return false
    }

    /**
     * Checks whether at least one license key has a valid confirmation stamp from [LicensingFacade].
     */
    val isLicenseValid: Boolean
      get() {
        for (key in licenseKeys) {
          // Any exception for one key turns into false for that key, so the loop goes on to the
          // next key instead of failing.
          val isValid = runCatching {
            val facade = LicensingFacade.getInstance() ?: return@runCatching false
            val stamp = facade.getConfirmationStamp(key) ?: return@runCatching false
            when {
              // The rest of the stamp is handed to CodeWithMeSignature, and the stamp is valid
              // only when that signature is not revoked for this same key.
              stamp.startsWith(CwmLicenseData.keyPrefix) -> {
                val signature = stamp.substring(CwmLicenseData.keyPrefix.length)
                runCatching {
                  !CodeWithMeSignature(signature).isRevoked(key)
                }.getOrElse { false }
              }
              stamp.startsWith(CwmLicenseData.stampPrefix) -> {
                val signedPart = stamp.substring(CwmLicenseData.stampPrefix.length)
                runCatching {
                  // The signed part is split into fields in this order: license id, timestamp,
                  // signed license id, algorithm name, Base64 signature, Base64 leaf certificate,
                  // then any number of Base64 chain certificates.
                  val parts = signedPart.split("")
                  val decoder = Base64.getDecoder()
                  val licenseId = parts[0]
                  // A non-numeric timestamp or fewer than six fields throws here, and runCatching
                  // turns that into false.
                  val timestamp = parts[1].toLong()
                  val signedLicenseId = parts[2]
                  val algorithm = parts[3]
                  val signatureBytes = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
                  val certificateBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
                  // Remaining parts form the certificate chain
                  val chain: MutableCollection<ByteArray> = ArrayList()
                  for (i in 6 until parts.size) {
                    chain.add(decoder.decode(parts[i].toByteArray(StandardCharsets.UTF_8)))
                  }
                  // An unknown algorithm name throws NoSuchAlgorithmException, which runCatching
                  // also turns into false.
                  val verifier = Signature.getInstance(algorithm)
                  // Builds a certificate path from the leaf and chain to one of the two bundled
                  // roots. The certificate it returns is the one the signature is checked against.
                  val certificate = CertificateVerifier(
                      listOf(
                          CwmLicenseData.rootCertificate.toByteArray(StandardCharsets.UTF_8),
                          CwmLicenseData.extraRootCertificate.toByteArray(StandardCharsets.UTF_8)
                      )
                  ).buildPath(certificateBytes, chain, true).certificate
                  verifier.initVerify(certificate)
                  // The signed bytes are the timestamp's decimal text joined with the signed
                  // license id, encoded as UTF-8.
                  verifier.update((timestamp.toString() + "" + signedLicenseId).toByteArray(StandardCharsets.UTF_8))
                  // All three checks must pass. Because of the absolute value, a stamp dated in
                  // the future is also accepted while it is within maxStampAge of the current
                  // time.
                  verifier.verify(signatureBytes) &&
                      licenseId == signedLicenseId &&
                      Math.abs(System.currentTimeMillis() - timestamp) < CwmLicenseData.maxStampAge
                }.getOrElse { false }
              }
              // Evaluation stamps count only on EAP builds. On other builds such a stamp reaches
              // the else branch and gives false.
              stamp.startsWith(CwmLicenseData.evaluationPrefix) && ApplicationInfoImpl.getShadowInstance().isEAP -> {
                val expiration = stamp.substring(CwmLicenseData.evaluationPrefix.length)
                runCatching {
                  // The suffix is read as epoch milliseconds, so the stamp holds while the current
                  // time is before it.
                  Date().before(Date(expiration.toLong()))
                }.getOrElse { false }
              }
              else -> false
            }
          }.getOrElse { false }
          if (isValid) {
            return true
          }
        }
        return false
      }

    /**
     * Decoded strings, indexed by the id computed in decryptString. Each slot fills on first use
     * and is reused afterwards.
     */
    private val decryptedCache: Array<String?> = arrayOfNulls<String>(9)

    /**
     * Declared before init because the init block writes to it during object construction.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(9)

    /**
     * Walks a source string in chunks whose lengths are given in the string itself. Each char is
     * XORed with xorBase XOR a key that repeats every seven positions, and each result is stored
     * in the next slot. After the first source it switches once to a second source with new
     * parameters, then stops.
     */
    init {
        var result = ""
        var resultlen = result.length
        var cipherLen = 24
        var xorBase = 127
        var inputIndex = 0
        var cipherIndex = -1
        var lastSegment = false

        // String pool decryptor with varied XOR keys, read from two segments
        while (true) {
            cipherIndex++
            val cipherData = result.substring(cipherIndex, cipherIndex + cipherLen)
            val cipherBytes = cipherData.toCharArray()
            var cipherByteIndex = 0
            do {
                val key = when (cipherByteIndex % 7) {
                    0 -> 26
                    1 -> 123
                    2 -> 102
                    3 -> 84
                    4 -> 69
                    5 -> 6
                    else -> 18
                }
                cipherBytes[cipherByteIndex] = (cipherBytes[cipherByteIndex].code xor (xorBase xor key)).toChar()
                cipherByteIndex++
            } while (cipherByteIndex < cipherBytes.size)
            val decrypted = String(cipherBytes).intern()
            encryptedStrings[inputIndex++] = decrypted
            cipherIndex += cipherLen
            // The char right after a chunk gives the length of the next chunk, while chars remain.
            if (cipherIndex < resultlen) {
                cipherLen = result[cipherIndex].code
            } else if (!lastSegment) {
                result = ""
                resultlen = result.length
                cipherLen = 11
                xorBase = 61
                cipherIndex = -1
                lastSegment = true
            } else {
                break
            }
        }
    }

    // Decodes a pooled string on first use and caches it
    private fun decryptString(indexKey: Int, charKey: Int, mask: Int): String {
        // Only the low 16 bits are kept. The result must lie in 0..8, or the array lookups throw.
        val id = ((indexKey xor mask xor 0xFFFFE93E.toInt()) and 0xFFFF)

        if (decryptedCache[id] == null) {
            val chars = encryptedStrings[id]!!.toCharArray()
            val firstByte = chars[0].code and 0xFF
            // Indexed by the low byte of the first char. An index past the table's end falls back
            // to 31.
            val key = KEY_TABLE.getOrElse(firstByte) { 31 }
            // k1 and k2 come from the low and the second byte of charKey XOR mask, minus the table
            // key, wrapped into 0..255; for example, 10 minus 24 gives -14, which becomes 242.
            var k1 = (((charKey xor mask) and 0xFF) - key).let { if (it < 0) it + 256 else it }
            var k2 = (((charKey xor mask) and 0xFFFF).ushr(8) - key).let { if (it < 0) it + 256 else it }

            // Even positions use k1 and odd positions use k2. After each char its key is rotated,
            // mixed with the decoded char and masked to a byte, so each char depends on the
            // earlier chars of the same parity.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor k1).toChar()
                    k1 = (k1.shl(5) or k1.ushr(3)) xor chars[i].code and 0xFF
                } else {
                    chars[i] = (chars[i].code xor k2).toChar()
                    k2 = (k2.shl(5) or k2.ushr(3)) xor chars[i].code and 0xFF
                }
            }
            // Interned and cached, so later calls return the same instance without decoding again.
            decryptedCache[id] = String(chars).intern()
        }
        return decryptedCache[id]!!
    }

    /**
     * Initialized after the init block, which never uses it; decryptString reads it only after the
     * object is fully constructed.
     */
    private val KEY_TABLE: IntArray = intArrayOf(
        0x18, 0x6A, 0x1E, 0x46, 0x72, 0xE5, 0xCB, 0x09, 0x83, 0x1C, 0x93, 0x73, 0x4F, 0x8D, 0xF6,
        0x6C, 0x5B, 0x69, 0xA2, 0x47, 0xA0, 0xC2, 0x24, 0xE3, 0x79, 0x44, 0x96, 0x02, 0x00, 0xD1,
        0xED, 0x1B, 0xE9, 0x4A, 0x9F, 0x43, 0x3F, 0x26, 0xFB, 0x32, 0x67, 0xF9, 0x36, 0x45, 0xF0,
        0xDA, 0x49, 0xE8, 0x20, 0x6B, 0x9D, 0x75, 0x66, 0x98, 0xBC, 0xD0, 0xCE, 0xB3, 0x27, 0xF7,
        0xC3, 0x8F, 0x9E, 0x4C, 0x51, 0x3B, 0xF4, 0x0D, 0x82, 0x52, 0xB8, 0xEF, 0x91, 0x95, 0x54,
        0x6E, 0xDF, 0xAE, 0xE6, 0xDD, 0xF1, 0xD4, 0x84, 0x86, 0xF3, 0x57, 0x8A, 0xC9, 0x40, 0xC7,
        0x85, 0xAD, 0x2B, 0x28, 0xD6, 0x65, 0xCC, 0xF5, 0x9C, 0xC8, 0x2A, 0x70, 0x17, 0xB9, 0x1D,
        0x10, 0xAC, 0x8B, 0xE7, 0x22, 0x89, 0x38, 0x05, 0x90, 0xC0, 0x0F, 0x15, 0x76, 0x29, 0xFA,
        0x74, 0xE0, 0x2C, 0x42, 0xAF, 0x12, 0x13, 0xBD, 0xCD, 0x63, 0xB5, 0xAB, 0x68, 0x34, 0xD9,
        0xA1, 0x0E, 0xBB, 0x4B, 0x08, 0x8C, 0xA6, 0x80, 0x77, 0x78, 0x53, 0xD5, 0x56, 0x9B, 0x33,
        0xFC, 0xD2, 0xB6, 0x31, 0x5E, 0xBF, 0x23, 0x48, 0x94, 0x6D, 0xFD, 0xB4, 0x7F, 0x4E, 0x0C,
        0xCF, 0xA3, 0x07, 0xEC, 0x5C, 0xBE, 0xFF, 0xCA, 0x4D, 0x97, 0xDE, 0xBA, 0xD8, 0x0A, 0x64,
        0x7A, 0x7D, 0xDB, 0x2E, 0x87, 0xEB, 0x2F, 0x37, 0x5D, 0x3E, 0xDC, 0x30, 0x14, 0x01, 0x06,
        0xE1, 0xAA, 0x50, 0x9A, 0xEA, 0xA9, 0x39, 0xB1, 0x59, 0x5A, 0xC1, 0x1A, 0x99, 0x03, 0xF8,
        0x92, 0x0B, 0x2D, 0x3A, 0x3D, 0x21, 0xC6, 0x71, 0x81, 0xB7, 0xC5, 0x16, 0x7E, 0x8E, 0x04,
        0x41, 0x7C, 0xB0, 0xA8, 0xD3, 0x88, 0x19, 0x5F, 0xF2, 0xA5, 0xE2, 0x62, 0x61, 0x55, 0xFE,
        0xE4, 0x60, 0xD7, 0x11, 0xEE, 0x6F, 0xC4, 0x58, 0x35, 0x3C, 0x7B, 0xA7, 0xA4, 0xB2, 0x25
    )

}
