package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * A named item listed by a configuration (a module of a product, an entry of a connection).
 */
@Serializable
data class Item(val name: String)
