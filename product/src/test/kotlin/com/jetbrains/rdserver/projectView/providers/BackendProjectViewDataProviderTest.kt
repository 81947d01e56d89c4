package com.jetbrains.rdserver.projectView.providers

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.ProjectViewSelection
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.host.ProjectCreatedListener
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class BackendProjectViewDataProviderTest {
  private class Dir(path: String) : PsiDirectory {
    override val virtualFile = VirtualFile(path)
    override val containingFile: PsiFile? get() = null
  }

  private class File(path: String, override val containingDirectory: PsiDirectory?) : PsiFile {
    override val virtualFile = VirtualFile(path)
    override val containingFile: PsiFile get() = this
  }

  private class Node(project: Project, value: Any) : ProjectViewNode<Any>(project, value)

  /** The host's side: a snapshot of what the client sent, and a sink that computes lazy values when read. */
  private class Data(vararg values: Pair<DataKey<*>, Any>) : DataSnapshot, DataSink {
    private val values = mutableMapOf(*values)
    private val lazyValues = HashMap<DataKey<*>, () -> Any?>()

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> get(key: DataKey<T>): T? = (values[key] ?: lazyValues[key]?.invoke()) as T?
    override fun <T : Any> set(key: DataKey<T>, data: T?) {
      if (data != null) values[key] = data
    }
    override fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) {
      lazyValues.putIfAbsent(key, data)
    }
    override fun <T : Any> lazyNull(key: DataKey<T>) {
      lazyValues.putIfAbsent(key) { null }
    }
  }

  private val lifetime = Lifetime.Eternal.createNested()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
  }

  private val project = ProjectManager.getInstance().defaultProject
  private val guest = RemoteAppSessionImpl(ClientId("guest"), "guest", Protocol("guest"), Property(true))
  private val session = guest.also { ProjectCreatedListener(it, lifetime).defaultProjectImplCreated(project) }.projectSessionList.single()

  @Test
  fun fillsTheSelectionsDataAndGivesWritersTheFileProviders() {
    val src = Dir("/p/src")
    val main = File("/p/src/Main.kt", src)
    val nodes = listOf(Node(project, main), Node(project, src))

    val readOnly = Data(BackendDataKeys.PROJECT_SESSION to session, BackendDataKeys.PROJECT_VIEW_SELECTION to ProjectViewSelection(nodes))
    BackendProjectViewDataProvider().dataSnapshot(readOnly, readOnly)
    assertArrayEquals(nodes.toTypedArray(), readOnly[PlatformCoreDataKeys.SELECTED_ITEMS])
    assertNull(readOnly[PlatformCoreDataKeys.SELECTED_ITEM], "two items are selected")
    assertEquals(main, readOnly[LangDataKeys.PSI_ELEMENT])
    assertEquals(main.virtualFile, readOnly[CommonDataKeys.VIRTUAL_FILE])
    assertEquals(src, readOnly[LangDataKeys.PASTE_TARGET_PSI_ELEMENT])
    assertArrayEquals(arrayOf(src), readOnly[LangDataKeys.IDE_VIEW]!!.directories)
    assertNull(readOnly[PlatformDataKeys.COPY_PROVIDER], "a guest without write access")

    ClientSessionsManager.registerSession(lifetime, guest)
    val writer = Data(BackendDataKeys.PROJECT_SESSION to session, BackendDataKeys.PROJECT_VIEW_SELECTION to ProjectViewSelection(nodes))
    BackendProjectViewDataProvider().dataSnapshot(writer, writer)
    assertNotNull(writer[PlatformDataKeys.COPY_PROVIDER], "the controlling client may write")
    assertEquals(BackendProjectViewDeleteElementProvider, writer[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
  }

  @Test
  fun theSelectedModuleAndModuleGroupsAreTheContext() {
    val module = object : Module {}
    val group = ModuleGroup(listOf("libraries"))
    val data = Data(BackendDataKeys.PROJECT_SESSION to session, BackendDataKeys.PROJECT_VIEW_SELECTION to ProjectViewSelection(listOf(Node(project, module))))
    BackendProjectViewDataProvider().dataSnapshot(data, data)
    assertEquals(module, data[LangDataKeys.MODULE_CONTEXT])

    val groups = Data(BackendDataKeys.PROJECT_SESSION to session, BackendDataKeys.PROJECT_VIEW_SELECTION to ProjectViewSelection(listOf(Node(project, group))))
    BackendProjectViewDataProvider().dataSnapshot(groups, groups)
    assertArrayEquals(arrayOf(group), groups[ModuleGroup.ARRAY_DATA_KEY])
  }
}
