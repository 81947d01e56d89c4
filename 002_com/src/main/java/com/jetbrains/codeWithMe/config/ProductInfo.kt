/*
 * Holds a product's code, build number, client and JRE URLs, plugin tags and optional modules and
 * platform, read and written through kotlinx.serialization.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * Only modules, jreUrl and platform have defaults, so the other properties must appear when
 * decoding; Kotlin code that references clientId or jreId fails to compile.
 */
@Serializable
data class ProductInfo(
  val productCode: String,
  val buildNumber: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val clientId: String,
  val clientUrl: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val jreId: String?,
  val plugins: Set<Tag>,
  val modules: List<Item>? = null,
  val jreUrl: String? = null,
  val platform: String? = null,
)
