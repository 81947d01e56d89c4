package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * How a connection configuration reaches its target.
 */
@Serializable
enum class Mode {
  Direct,
  Relay
}
