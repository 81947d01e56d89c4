package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class DropConnectionInternalActionTest {
  private val lifetime = Lifetime.Eternal.createNested()
  private val connected = Property(true)
  private val action = ActionManager.getInstance().getAction("DropConnectionInternalAction")!!

  private fun visible(): Boolean = AnActionEvent(DataContext.EMPTY_CONTEXT, "test").also { action.update(it) }.presentation.isVisible

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    System.clearProperty("idea.is.internal")
  }

  @Test
  fun shownOnlyInInternalModeWhileARemoteClientIsConnected() {
    ClientSessionsManager.registerSession(lifetime, RemoteAppSessionImpl(ClientId("guest"), "guest", Protocol("guest"), connected))
    assertEquals(false, visible(), "not internal")

    System.setProperty("idea.is.internal", "true")
    assertEquals(true, visible())

    connected.value = false
    assertEquals(false, visible(), "disconnected")
  }

  @Test
  fun asyncUpdatesAnswerTheRegisteredAction() = runBlocking {
    val session = ClientSessionsManager.getAppSessions(com.intellij.openapi.client.ClientKind.LOCAL).single()
    val host = session.getService(BackendAsyncActionHost::class.java)
    val request = AsyncActionUpdateRequest("DropConnectionInternalAction", "test")

    assertEquals(PresentationModel(visible = false, enabled = true), BindWithModelPresentation(host, request).run())
    assertNull(BindWithModelChildren(host, request).run(), "not a group")
  }
}
