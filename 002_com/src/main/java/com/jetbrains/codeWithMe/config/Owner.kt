package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * Who a connection belongs to.
 */
@Serializable
data class Owner(val name: String)
