package com.jetbrains.rdserver.ports

/** The port the backend host listens on for guests. */
interface Port {
  val port: Int
}

class FixedPort(override val port: Int) : Port

object RdDefaults {
  /** Port 0: the system picks a free one. */
  val DEFAULT_PORT: Port = FixedPort(0)
}
