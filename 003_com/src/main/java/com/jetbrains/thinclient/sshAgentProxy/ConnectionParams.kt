package com.jetbrains.thinclient.sshAgentProxy

import java.nio.file.Files
import java.nio.file.Path

/** The key source chosen for forwarded ssh-agent requests: the local agent, or a key file. */
class ConnectionParams {
  var forwardingType: ForwardingType = ForwardingType.LocalAgent

  /** The key file the user entered; empty to use the autodetected one. */
  var keyPath: String = ""

  var filePath: String
    get() = keyPath
    set(value) {
      keyPath = value
    }

  /** The first of the usual private keys in `~/.ssh` that exists, or null. */
  val autodetectedKeyPath: String?
    @JvmName("autodetectedKeyPath") get() = listOf("id_ed25519", "id_ecdsa", "id_rsa")
      .map { Path.of(System.getProperty("user.home"), ".ssh", it) }
      .firstOrNull { Files.exists(it) }?.toString()

  fun getAutodetectedKeyPath(): String? = autodetectedKeyPath

  /** The key file to use: the entered one, else the autodetected one. */
  fun getResolvedKeyPath(): String = keyPath.ifBlank { autodetectedKeyPath ?: "" }

  override fun toString(): String = "ConnectionParams(forwardingType=$forwardingType, keyPath=$keyPath)"
}
