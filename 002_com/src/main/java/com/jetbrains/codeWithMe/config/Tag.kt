package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * A tag of a configuration (a plugin, a feature, a label); written in JSON as its bare id.
 */
@Serializable
@JvmInline
value class Tag(val id: String)
