/*
 * Describes one serializable connection entry, with required name, two URIs, tags and items, and
 * optional title, owner, path, order and settings.
 */
package com.jetbrains.codeWithMe.config

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * Both URI fields use UriSerializer, since kotlinx.serialization has no built-in URI serializer;
 * tags and items have no defaults, so input must supply them.
 */
@Serializable
data class ConnectionInfo(
  val name: String,
  val title: String? = null,
  @Serializable(with = UriSerializer::class)
  val uri: URI,
  @Serializable(with = UriSerializer::class)
  val docUri: URI,
  val owner: Owner? = null,
  val tags: Set<Tag>,
  val path: String? = null,
  val items: List<Item>,
  val order: Int? = null,
  val settings: Artifact? = null
) {
  companion object
}
