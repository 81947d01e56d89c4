package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.LuxEventSynchronizer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.DefaultListModel

class LuxInspectorDialogRegisterComponentTest {
  @Test
  fun listsTheEventsSentWhileRegistered() {
    val sent = ArrayList<LxEvent>()
    val synchronizer = LuxEventSynchronizer(sent::add)
    val events = DefaultListModel<LxEvent>()
    val lifetime = Lifetime.Eternal.createNested()
    synchronizer.addListener(lifetime, LuxInspectorDialogRegisterComponent(events))

    val click = LxEvent("click")
    synchronizer.sendEvent(click)
    lifetime.terminate()
    synchronizer.sendEvent(LxEvent("key"))

    assertEquals(2, sent.size)
    assertEquals(listOf(click), events.elements().toList())
  }
}
