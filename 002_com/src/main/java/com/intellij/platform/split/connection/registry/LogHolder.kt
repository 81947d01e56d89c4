/*
 * Holds one shared logger, named after the ClientRegistry class, for registry code.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.openapi.diagnostic.Logger

internal object LogHolder {
  val logger: Logger = Logger.getInstance(ClientRegistry::class.java)
}
