package com.intellij.platform.split.connection.Y.I

import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * A client's session on a wire, for a lifetime.
 */
class X(val connection: p, val lifetime: Lifetime)
