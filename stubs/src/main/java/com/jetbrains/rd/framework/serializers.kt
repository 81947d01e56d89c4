// Small working replacement for the rd library's serializers and identities: the marshallers a protocol was given and
// the side its ids are taken from.
package com.jetbrains.rd.framework

enum class IdKind { Client, Server }

class Identities(val dynamicKind: IdKind)

class Serializers(vararg val providers: Any)
