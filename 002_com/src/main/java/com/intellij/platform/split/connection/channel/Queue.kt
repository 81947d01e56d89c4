package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.channels.Channel

/**
 * A named channel that keeps values until they are taken.
 */
internal class Queue<T>(val name: String, val channel: Channel<T>)
