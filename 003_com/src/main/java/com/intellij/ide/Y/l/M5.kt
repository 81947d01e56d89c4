package com.intellij.ide.Y.l

/**
 * A product model for a client session.
 */
abstract class M5
