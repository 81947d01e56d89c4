/*
 * Holds one launch configuration as a serializable record: product code, version, client and JRE
 * URLs, artifacts, optional extras and tags.
 */
package com.jetbrains.codeWithMe.config

import kotlin.DeprecationLevel
import kotlinx.serialization.Serializable

/**
 * Properties without defaults, including nullable compatibleJreUrl and jreId, must be present when
 * decoding. The error-level deprecations stop Kotlin code from compiling if it reads clientId or
 * jreId, but the serializer still handles both.
 */
@Serializable
data class LaunchConfig(
  val productCode: String,
  val version: String,
  val primaryArtifact: Artifact? = null,
  val secondaryArtifact: Artifact? = null,
  val compatibleClientUrl: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val clientId: String,
  val compatibleJreUrl: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val jreId: String?,
  val jvm: JvmInfo? = null,
  val artifacts: List<Artifact>,
  val extraArtifact: Artifact? = null,
  val extras: Extras? = null,
  val tags: Set<Tag>,
  val description: String? = null,
  val comment: String? = null,
  val fallbackArtifact: Artifact? = null
)
