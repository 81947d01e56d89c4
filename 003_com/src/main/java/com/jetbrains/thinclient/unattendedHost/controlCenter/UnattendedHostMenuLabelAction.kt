package com.jetbrains.thinclient.unattendedHost.controlCenter

/** The unattended-host menu of the toolbar label. */
class UnattendedHostMenuLabelAction {
  companion object {
    /** The place of actions invoked from the menu. */
    const val ACTION_PLACE: String = "UnattendedHostMenuLabel"
  }
}
