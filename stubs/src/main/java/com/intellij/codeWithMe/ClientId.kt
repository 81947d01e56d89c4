// Stand-in for the IDE host's client id: the identity of a connected client (the local one is the host itself).
package com.intellij.codeWithMe

data class ClientId(val value: String)
