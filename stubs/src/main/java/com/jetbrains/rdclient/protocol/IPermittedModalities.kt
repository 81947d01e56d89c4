// Stand-in for the front end's permitted modalities: which modal states may pump the protocol (all, here).
package com.jetbrains.rdclient.protocol

abstract class IPermittedModalities {
  abstract fun allowPumpProtocolUnderCurrentModality()

  companion object {
    private val instance = object : IPermittedModalities() {
      override fun allowPumpProtocolUnderCurrentModality() {}
    }

    @JvmStatic
    fun getInstance(): IPermittedModalities = instance
  }
}
