package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.NamedIcon
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.event.MouseEvent
import javax.swing.JLabel

class HostLabelDropdownTest {
  init {
    System.setProperty("java.awt.headless", "true")
  }

  private class CountingAction : AnAction() {
    var performed = 0
    override fun actionPerformed(e: AnActionEvent) {
      performed++
    }
  }

  private fun click(dropdown: HostLabelDropdown) {
    for (id in listOf(MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED)) {
      dropdown.dispatchEvent(MouseEvent(dropdown, id, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1))
    }
  }

  private fun labels(dropdown: HostLabelDropdown): List<JLabel> = dropdown.components.filterIsInstance<JLabel>()

  @Test
  fun theRegisteredLabelActionShowsTheDropdown() {
    val action = ActionManager.getInstance().getAction("UnattendedHostMenuLabelAction") as CustomComponentAction
    val component = action.createCustomComponent(Presentation(), UnattendedHostMenuLabelAction.ACTION_PLACE)
    assertTrue(component is HostLabelDropdown)
  }

  @Test
  fun followsItsPresentation() {
    val presentation = Presentation().apply { text = "first host" }
    val dropdown = HostLabelDropdown(CountingAction(), "test", presentation)
    assertTrue(labels(dropdown).any { it.text == "first host" })

    presentation.text = "second host"
    presentation.description = "the joined host"
    val icon = NamedIcon("host")
    presentation.icon = icon
    assertTrue(labels(dropdown).any { it.text == "second host" })
    assertEquals("the joined host", dropdown.toolTipText)
    assertTrue(labels(dropdown).any { it.icon === icon })

    val status = labels(dropdown).filterIsInstance<StatusLabel>().single()
    assertFalse(status.isVisible)
    presentation.putClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY, StatusLabelUpdate(ConnectionStateKind.Connecting, "reconnecting"))
    assertEquals(ConnectionStateKind.Connecting, status.status)
    assertEquals("reconnecting", status.toolTipText)
    assertTrue(status.isVisible)
  }

  @Test
  fun runsItsActionOnClickWhileEnabled() {
    val action = CountingAction()
    val presentation = Presentation()
    val dropdown = HostLabelDropdown(action, "test", presentation)
    click(dropdown)
    assertEquals(1, action.performed)

    presentation.isEnabled = false
    click(dropdown)
    assertEquals(1, action.performed, "a disabled action is not run")

    dropdown.isEnabled = false
    presentation.isEnabled = true
    click(dropdown)
    assertEquals(1, action.performed, "a disabled label runs nothing")
  }
}
