// Stand-in for the IDE host's plug-in loader: reads every META-INF/plugin.xml on the class path and keeps the
// extensions the host calls (application starters, services, actions) by id or class name.
package com.intellij.ide.plugins

import org.w3c.dom.Element
import javax.xml.parsers.DocumentBuilderFactory

object PluginDescriptors {
  private val extensions: List<Element> by lazy {
    val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
    PluginDescriptors::class.java.classLoader.getResources("META-INF/plugin.xml").toList().flatMap { url ->
      val root = url.openStream().use { builder.parse(it) }.documentElement
      val nodes = root.getElementsByTagName("*")
      (0 until nodes.length).map { nodes.item(it) as Element }
    }
  }

  private fun elements(tag: String): List<Element> = extensions.filter { it.tagName == tag }

  /** Application starters: id to implementation class name. */
  val appStarters: Map<String, String> by lazy { elements("appStarter").associate { it.getAttribute("id") to it.getAttribute("implementation") } }

  /** Actions: id to class name. */
  val actions: Map<String, String> by lazy { elements("action").associate { it.getAttribute("id") to it.getAttribute("class") } }

  /** Implementation class names of the extensions declared under the tag. */
  fun extensionImplementations(tag: String): List<String> =
    elements(tag).filter { it.hasAttribute("implementation") }.map { it.getAttribute("implementation") }

  /** Listener classes declared under the tag (applicationListeners) for the topic's listener interface. */
  fun listeners(tag: String, topic: String): List<String> = elements("listener")
    .filter { (it.parentNode as? Element)?.tagName == tag && it.getAttribute("topic") == topic }
    .map { it.getAttribute("class") }

  /** Creates a declared class, giving a constructor that asks for one a coroutine scope of its own. */
  fun instantiate(implementation: Class<*>): Any {
    val constructor = implementation.declaredConstructors.firstOrNull { it.parameterCount == 0 }
                      ?: implementation.declaredConstructors.single { it.parameterCount == 1 }
    constructor.isAccessible = true
    return if (constructor.parameterCount == 0) constructor.newInstance()
    else constructor.newInstance(kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob()))
  }

  /**
   * Services of one kind (applicationService, projectService): interface and implementation name to implementation;
   * those with a `client` attribute belong to each client session, the others to the application or project.
   */
  fun services(kind: String, client: Boolean = false): Map<String, String> = elements(kind).filter { it.hasAttribute("client") == client }.flatMap {
    val implementation = it.getAttribute("serviceImplementation")
    listOf(it.getAttribute("serviceInterface").ifEmpty { implementation } to implementation, implementation to implementation)
  }.toMap()
}
