package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.Buffer
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** Answers forwarded ssh-agent requests from an agent reached through the proxy's connector. */
class SshAgentConnectionOverProxy(private val agentProxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<SshIdentity> =
    agentProxy.identities.map { SshIdentity(it.blob, it.comment) }

  /** Sends the sign request with its flags (the proxy's own `sign` always sends none). */
  override fun sign(arg: SignRequestArg): SignRequestResult {
    val length = 1 + 4 + arg.keyBlob.size + 4 + arg.data.size + 4
    val buffer = Buffer(length + 4)
    buffer.putInt(length)
    buffer.putByte(SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value)
    buffer.putString(arg.keyBlob)
    buffer.putString(arg.data)
    buffer.putInt(arg.flags.toInt())
    synchronized(agentProxy) {
      agentProxy.connector.query(buffer)
    }
    return if (buffer.byte == SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt()) SuccessSignRequestResult(buffer.string)
    else FailureSignRequestResult()
  }
}
