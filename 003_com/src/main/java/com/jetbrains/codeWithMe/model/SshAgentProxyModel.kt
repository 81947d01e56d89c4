package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.RdCall
import com.jetbrains.rd.util.reactive.Property

/** The process on the host that asked the forwarded ssh-agent for something. */
data class SshRequesterProcessInfo(val pid: Long, val executable: String, val fullCommandLine: String, val processTree: String?)

/** A key the agent holds: its public key blob and its comment. */
class SshIdentity(val blob: ByteArray, val comment: ByteArray) {
  operator fun component1(): ByteArray = blob
  operator fun component2(): ByteArray = comment
}

class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)

/** A request to sign [data] with the key whose public blob is [keyBlob]; [flags] as in the agent protocol. */
class SignRequestArg(val keyBlob: ByteArray, val data: ByteArray, val flags: UInt, val requesterProcess: SshRequesterProcessInfo,
                     val keyComment: ByteArray?)

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()

/** The ssh-agent forwarding between a host and a client: the client answers the calls from its own agent. */
class SshAgentProxyModel {
  val enabled = Property(false)
  val requestIdentities = RdCall<RequestIdentitiesArg, List<SshIdentity>>()
  val signRequest = RdCall<SignRequestArg, SignRequestResult>()
}

val IProtocol.sshAgentProxyModel: SshAgentProxyModel get() = getOrCreateExtension(SshAgentProxyModel::class) { SshAgentProxyModel() }
