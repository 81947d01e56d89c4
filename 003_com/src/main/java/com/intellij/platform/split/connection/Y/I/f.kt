package com.intellij.platform.split.connection.Y.I

/** How the wire statistics are kept: not at all, in total, or per protocol entity. */
enum class f { None, Total, PerEntity }
