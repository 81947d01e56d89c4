// Stand-in for the IDE host's modality state: the headless host shows no modal dialogs.
package com.intellij.openapi.application

class ModalityState private constructor() {
  fun accepts(requestedModality: ModalityState): Boolean = true

  companion object {
    private val ANY = ModalityState()

    private val NON_MODAL = ModalityState()

    @JvmStatic
    fun any(): ModalityState = ANY

    @JvmStatic
    fun nonModal(): ModalityState = NON_MODAL

    @JvmStatic
    fun current(): ModalityState = NON_MODAL
  }
}
