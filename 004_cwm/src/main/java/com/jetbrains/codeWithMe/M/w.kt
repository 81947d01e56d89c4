package com.jetbrains.codeWithMe.M

/**
 * A remote user of a connection: its name, and [d] its subject.
 */
interface w {
  val name: String?

  fun d(): String?
}
