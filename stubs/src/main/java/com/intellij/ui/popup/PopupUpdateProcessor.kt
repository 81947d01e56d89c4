// Stand-in for the IDE host's updater of a popup that follows the selection.
package com.intellij.ui.popup

import com.intellij.openapi.project.Project

open class PopupUpdateProcessor(val project: Project)
