package com.jetbrains.thinclient.connection

import com.intellij.openapi.util.Key
import com.intellij.platform.split.connection.M.d

/**
 * What the application keeps of the current connection: the join link and the host's authorization token.
 */
object ConnectionDataKeys {
  val CONNECTION_DETAILS_KEY: Key<d.Link> = Key.create("thinclient.connection.details")

  val AUTHORIZATION_KEY: Key<String> = Key.create("thinclient.connection.authorization")
}
