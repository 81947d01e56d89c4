package com.intellij.platform.split.connection.Y.M.l

import java.util.concurrent.atomic.AtomicLong

/** The wire statistics of one protocol entity: messages and bytes sent and received. */
class Y(val rdid: Long) {
  val messagesSent: AtomicLong = AtomicLong()
  val bytesSent: AtomicLong = AtomicLong()
  val messagesReceived: AtomicLong = AtomicLong()
  val bytesReceived: AtomicLong = AtomicLong()
}
