package com.jetbrains.rd.platform.codeWithMe.sshAgentProxy

import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentity

/**
 * A connection to an ssh-agent. It is the host platform's interface, written here because it speaks in the
 * forwarding model's types, which are the program's own.
 */
interface SshAgentConnection {
  fun requestIdentities(arg: RequestIdentitiesArg): List<SshIdentity>

  fun sign(arg: SignRequestArg): SignRequestResult
}
