// Stand-in for the IDE host's debug session: the coroutine scope that lives as long as it.
package com.intellij.xdebugger.impl

import kotlinx.coroutines.CoroutineScope

class XDebugSessionImpl(val coroutineScope: CoroutineScope)
