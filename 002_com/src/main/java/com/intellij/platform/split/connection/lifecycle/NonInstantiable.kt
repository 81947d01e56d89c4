/*
 * Class with only a private constructor, so outside code cannot instantiate it.
 */
package com.intellij.platform.split.connection.lifecycle

internal class NonInstantiable private constructor() {
}
