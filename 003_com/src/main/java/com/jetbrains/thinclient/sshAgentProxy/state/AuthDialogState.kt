package com.jetbrains.thinclient.sshAgentProxy.state

import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType

/** What the user chose in the ssh-agent permission dialog. */
class AuthDialogState {
  val connectionParams: ConnectionParams = ConnectionParams()

  var accessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest
}
