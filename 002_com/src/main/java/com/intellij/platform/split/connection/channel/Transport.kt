package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.channel.frame.Frame
import com.intellij.platform.split.connection.channel.frame.FrameResult
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Frame transport: frames are written directly and received either pushed to subscribers
 * ([start], [subscribeFrames]) or pulled one at a time ([readFrame]).
 */
interface Transport {
  fun getName(): String

  fun writeFrame(frame: Frame)

  fun subscribeFrames(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit)

  fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit)

  fun start()

  suspend fun readFrame(): FrameResult

  fun close()
}
