// Stand-in for the IDE host's application: services come from the plug-in descriptors, invokeLater runs the task.
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ServiceContainer
import com.intellij.util.messages.MessageBus
import java.awt.GraphicsEnvironment
import javax.swing.SwingUtilities

interface Application : ComponentManager, com.intellij.openapi.util.UserDataHolder {
  val isHeadlessEnvironment: Boolean

  /** Internal mode, as the host reads it: the `idea.is.internal` system property. */
  val isInternal: Boolean

  val messageBus: MessageBus

  val isDisposed: Boolean get() = false

  fun invokeLater(runnable: Runnable)

  fun invokeAndWait(runnable: Runnable)
}

object ApplicationManager {
  private val app: Application by lazy { ApplicationImpl() }

  @JvmStatic
  fun getApplication(): Application = app
}

private class ApplicationImpl : com.intellij.openapi.application.impl.ApplicationImpl() {
  private val services = ServiceContainer(this, "applicationService")

  override val messageBus: MessageBus = MessageBus("applicationListeners")

  override val isHeadlessEnvironment: Boolean get() = GraphicsEnvironment.isHeadless()

  override val isInternal: Boolean get() = System.getProperty("idea.is.internal").toBoolean()

  override fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)

  override fun invokeAndWait(runnable: Runnable) =
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeAndWait(runnable)

  override fun <T : Any> getService(serviceClass: Class<T>): T = services.getService(serviceClass)
}
