// Stand-in for the host's root marshallers of its protocol models.
package com.jetbrains.rd.protocol

object IdeRootMarshallersProvider
