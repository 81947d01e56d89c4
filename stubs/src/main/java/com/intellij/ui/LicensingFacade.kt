// Stand-in for the IDE host's licensing facade, backed by a licence server that is not rebuilt: it confirms no licence.
package com.intellij.ui

class LicensingFacade private constructor() {
  @Suppress("UNUSED_PARAMETER")
  fun getConfirmationStamp(licenseKey: String): String? = null

  companion object {
    private val instance = LicensingFacade()

    @JvmStatic
    fun getInstance(): LicensingFacade? = instance
  }
}
