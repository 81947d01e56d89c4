// Stand-in for the IDE host's coroutine context helpers: Dispatchers.EDT runs on the AWT event thread.
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.swing.SwingUtilities
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

private object EdtDispatcher : CoroutineDispatcher() {
  override fun isDispatchNeeded(context: CoroutineContext): Boolean = !SwingUtilities.isEventDispatchThread()

  override fun dispatch(context: CoroutineContext, block: Runnable) = SwingUtilities.invokeLater(block)
}

@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineContext get() = EdtDispatcher

@Suppress("UnusedReceiverParameter")
fun ModalityState.asContextElement(): CoroutineContext = EmptyCoroutineContext

/** Runs the action on the AWT event thread (the stand-in host has no write lock to take). */
suspend fun <T> edtWriteAction(action: () -> T): T = kotlinx.coroutines.withContext(Dispatchers.EDT) { action() }

/** Runs the action at once (the stand-in host has no write-intent lock to take). */
fun <T> writeIntentReadAction(action: () -> T): T = action()
