package com.jetbrains.rdserver.host

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.ProjectManager
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.jetbrains.codeWithMe.model.ConsoleInfo
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.actions.timestamps.BackendMockStatusBar
import com.jetbrains.rdserver.actions.timestamps.StatusBarTimestamp
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.debugger.serializer.ConsoleIdBinding
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ClientProjectSessionTest {
  @Test
  fun defaultProjectSessionServesStatusBarAndConsoles() = runBlocking {
    val appSession = RemoteAppSessionImpl(ClientId("guest"), "guest", Protocol("guest"), Property(true))
    val lifetime = Lifetime.Eternal.createNested()
    val project = ProjectManager.getInstance().defaultProject
    ProjectCreatedListener(appSession, lifetime).defaultProjectImplCreated(project)
    val projectSession = appSession.projectSessionList.single()

    val statusBar = StatusBarTimestamp(projectSession, null).getData()
    assertTrue(statusBar is BackendMockStatusBar)
    assertEquals(project, statusBar!!.project)

    coroutineScope {
      val debugSession = XDebugSessionImpl(this)
      val first = ConsoleIdBinding(projectSession, debugSession, ConsoleInfo("Debug"))()
      assertEquals(first + 1, ConsoleIdBinding(projectSession, debugSession, ConsoleInfo("Run"))())
    }

    lifetime.terminate()
    assertTrue(appSession.projectSessions.isEmpty())
  }
}
