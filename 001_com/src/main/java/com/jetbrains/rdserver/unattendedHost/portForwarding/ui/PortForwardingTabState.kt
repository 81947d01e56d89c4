/*
 * Holds the reactive state of a port forwarding tab: flags as properties, plus forwarded ports
 * split into reverse, direct and exposed lists. Adding or removing a port routes it by its runtime
 * type to one of these lists. Any change to one of those lists rebuilds allForwardedPorts in
 * reverse, direct, exposed order, and index-based removal walks the lists in that same order.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

data class PortForwardingTabState(
  var isSaving: Boolean = false,
  val hasPorts: Property<Boolean> = Property(false),
  val selectedPort: Property<ForwardedPortUiData?> = Property(null),
  val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val isRemote: Property<Boolean> = Property(false),
  val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
  var hasNoInputErrors: Property<Boolean> = Property(true),
) {
  val allListsForForwardedPorts = listOf(
    reverseForwardPorts,
    directForwardPorts,
    exposedPorts,
  )

  init {
    // Keep the combined list in sync with every per-type list
    allListsForForwardedPorts.forEach { list ->
      list.advise(Lifetime.Eternal) {
        // The combined list is rebuilt from scratch on each change, so its listeners see a clear
        // followed by re-adds every time.
        updateAllForwardedPortsList()
      }
    }
  }

  // The index runs over the per-type lists one after another
  fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
    var index = index
    for (list in allListsForForwardedPorts) {
      if (index < list.size) {
        return list.removeAt(index)
      }

      // Example: with sizes 2, 3 and 1, index 4 skips the reverse list (4 becomes 2) and then
      // removes item 2 of the direct list.
      index -= list.size
    }
    // Reached when the index is at or past the combined size.
    return null
  }

  fun addForwardedPort(portData: ForwardedPortUiData) {
    val target = findTargetForwardedPortsList(portData)
    target.add(portData)
  }

  fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
    portsData.forEach(::addForwardedPort)
  }

  fun removeForwardedPort(portData: ForwardedPortUiData) {
    val target = findTargetForwardedPortsList(portData)
    target.remove(portData)
  }

  /**
   * Any other subtype fails here with IllegalStateException, so add, remove and the bulk add all
   * throw for it.
   */
  private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData> =
    when (portUiData) {
      is ForwardedReversePortUiData -> reverseForwardPorts
      is ForwardedExposedPortUiData -> exposedPorts
      is ForwardedDirectPortUiData -> directForwardPorts
      else -> error("Unsupported port type: ${portUiData.javaClass.simpleName}")
    }

  private fun updateAllForwardedPortsList() {
    allForwardedPorts.clear()
    allForwardedPorts.addAll(reverseForwardPorts)
    allForwardedPorts.addAll(directForwardPorts)
    allForwardedPorts.addAll(exposedPorts)
  }
}
