package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.CodeWithMeUnattendedHostControlModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The thin client's control of the unattended host it joined (an application service). */
class ThinClientUnattendedHostControlHost {
  /** A joined host's control session. */
  class ControlSession(val model: CodeWithMeUnattendedHostControlModel?)

  val session: IProperty<ControlSession?> = Property(null)

  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}
