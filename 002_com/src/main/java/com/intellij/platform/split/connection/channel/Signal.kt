package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A named flow that pushes values to its collectors.
 */
internal class Signal<T>(val name: String, val flow: MutableSharedFlow<T>)
