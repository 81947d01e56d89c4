// Stand-in for the IDE host's component manager and service look-up: a service is created once, from its
// registration in a plug-in descriptor (interface or implementation class name).
package com.intellij.openapi.components

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.ConcurrentHashMap

interface ComponentManager {
  fun <T : Any> getService(serviceClass: Class<T>): T
}

interface ComponentManagerEx : ComponentManager {
  suspend fun <T : Any> getServiceAsync(serviceClass: Class<T>): T = getService(serviceClass)
}

inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> ComponentManager.service(): T = getService(T::class.java)

suspend inline fun <reified T : Any> ComponentManager.serviceAsync(): T = getService(T::class.java)

class ServiceContainer(private val owner: ComponentManager, private val kind: String, private val client: Boolean = false) {
  private val instances = ConcurrentHashMap<Class<*>, Any>()

  fun <T : Any> getService(serviceClass: Class<T>): T {
    val instance = instances[serviceClass] ?: synchronized(this) {
      instances.getOrPut(serviceClass) {
        val implementation = PluginDescriptors.services(kind, client)[serviceClass.name]
                             ?: error("No $kind registered for ${serviceClass.name}")
        create(Class.forName(implementation, true, serviceClass.classLoader))
      }
    }
    return serviceClass.cast(instance)
  }

  /** A service takes nothing, its owner, or its owner and a coroutine scope of its own. */
  private fun create(implementation: Class<*>): Any {
    val constructor = implementation.declaredConstructors.minBy { it.parameterCount }
    constructor.isAccessible = true
    return when (constructor.parameterCount) {
      0 -> constructor.newInstance()
      1 -> constructor.newInstance(owner)
      else -> constructor.newInstance(owner, kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob()))
    }
  }
}
