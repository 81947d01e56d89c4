package com.intellij.ide.Y.l

/**
 * Opens and closes product models.
 */
interface MI
