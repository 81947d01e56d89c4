package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * The JVM options a launch passes on.
 */
@Serializable
data class JvmInfo(val options: List<String> = emptyList())
