/*
 * Holds one connection's settings as a kotlinx.serialization data class; every Artifact value,
 * including each entries element, goes through ArtifactSerializer, and properties goes through
 * ExtrasSerializer.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * name, label, mode, source and target have no defaults, so serialized input must supply them; the
 * other fields may be omitted and then take false or null.
 */
@Serializable
data class ConnectionConfig(
    val name: String,
    val label: String,
    val mode: Mode,
    val alias: String? = null,
    val description: String? = null,
    @Serializable(ArtifactSerializer::class)
    val source: Artifact,
    @Serializable(ArtifactSerializer::class)
    val target: Artifact,
    val enabled: Boolean = false,
    val entries: List<@Serializable(ArtifactSerializer::class) Artifact>? = null,
    @Serializable(ArtifactSerializer::class)
    val fallback: Artifact? = null,
    @Serializable(ExtrasSerializer::class)
    val properties: Extras? = null,
    val tags: Set<Tag>? = null,
    val verbose: Boolean? = null,
    val path: String? = null,
    val options: Map<String, String>? = null,
    val token: String? = null,
    val secure: Boolean? = null
)
