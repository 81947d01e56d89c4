package com.jetbrains.bundled.crypto.lib.api.core.params

import com.jetbrains.bundled.crypto.lib.api.core.Mode
import com.jetbrains.bundled.crypto.lib.api.core.constraints.ConstraintCheck
import java.math.BigInteger
import java.security.SecureRandom
import org.bouncycastle.crypto.CryptoServicePurpose
import org.bouncycastle.crypto.engines.RSAEngine
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class KeyParamsTest {
  @Test
  fun rsaBlocksRoundTripWithTheKeysAndEveryModeIsAPurpose() {
    val pair = RSAKeyPairGenerator().apply {
      init(RSAKeyGenerationParameters(BigInteger.valueOf(65537), SecureRandom(), 1024, 80))
    }.generateKeyPair()
    val crt = pair.private as RSAPrivateCrtKeyParameters
    val public = KeyParams(false, crt.modulus, crt.publicExponent)
    val private = CrtKeyParams(crt.modulus, crt.publicExponent, crt.exponent, crt.p, crt.q, crt.dp, crt.dq, crt.qInv)
    val block = "ticket".toByteArray()

    val encrypted = RSAEngine().apply { init(true, WrappedParams(public, SecureRandom())) }.processBlock(block, 0, block.size)
    val decrypted = RSAEngine().apply { init(false, private) }.processBlock(encrypted, 0, encrypted.size)

    assertEquals("ticket", String(decrypted))
    assertEquals(crt.p, private.getP(0L))
    for (mode in Mode.entries) {
      assertEquals(CryptoServicePurpose.valueOf(mode.name), ConstraintCheck(0L, "RSA", 80, private, mode).purpose)
    }
  }
}
