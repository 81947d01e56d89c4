package com.intellij.platform.split.connection.channel.frame

/**
 * A frame of another kind than [expected] was received.
 */
class FrameException(val expected: Class<*>, val frame: Frame) :
  Exception("Expected ${expected.simpleName}, received $frame")
