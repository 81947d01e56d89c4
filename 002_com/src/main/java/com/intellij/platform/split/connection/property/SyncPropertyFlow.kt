package com.intellij.platform.split.connection.property

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

/**
 * Flow of the property's states: the current one first, then every change, while collected.
 */
internal class SyncPropertyFlow(property: SyncProperty) : Flow<ConnectionState> by callbackFlow({
  val collection = Lifetime.Eternal.createNested()
  property.advise(collection) { trySend(it) }
  awaitClose { collection.terminate() }
}).buffer(Channel.UNLIMITED)
