package com.intellij.platform.split.connection.Y

/**
 * The state of a client's split connection: [D] before it is up, [U] connected, [m] failed, [q] refused by the host,
 * [d] closed by the client itself.
 */
sealed class l

/** Not connected yet. */
object D : l()

/** Connected; [l] is the state a connection leaves once it is up. */
object U : l() {
  val l: l get() = D
}

/** The connection failed. */
class m : l()

/** The host refused the connection; [Y] is its reason. */
class q(private val reason: String) : l() {
  fun Y(): String = reason
}
