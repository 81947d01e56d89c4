package com.intellij.ide.Y.m

/**
 * A plug-in of the product model.
 */
interface l
