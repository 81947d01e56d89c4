/*
 * Mirrors quick documentation popups from the current client session to the sessions that follow
 * it. Each show in doShowJavaDocInfo gets a fresh id from idCounter. A local session shows the
 * normal popup and stores that id in currentSessionId, while remote followers are asked through
 * BackendQuickDocHost to fetch documentation into their own editor. Following a link in the popup
 * sends followers the same stored id, and the popup's close callback closes that id on every
 * follower.
 */
package com.intellij.cwm.plugin.following.quickDoc

import com.intellij.codeInsight.documentation.DocumentationComponent
import com.intellij.codeInsight.documentation.DocumentationManager
import com.intellij.codeInsight.lookup.LookupManager
import com.intellij.cwm.plugin.following.ClientFollowMeManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.ClientFileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.ui.popup.PopupUpdateProcessor
import com.jetbrains.rdserver.document.BackendDocumentHost
import com.jetbrains.rdserver.editors.getTextControlId
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

internal class BackendDocumentationManager(project: Project) : DocumentationManager(project) {
  /**
   * Source of per-popup ids; it is incremented before use, so the first id handed out is 1.
   */
  private val idCounter = AtomicInteger(0)
  /**
   * Id of the popup last shown in a local session, read when a link is followed; stays 0 until a
   * local show happens.
   */
  private var currentSessionId = 0

  override fun cancelAndFetchDocInfoByLink(component: DocumentationComponent,
                                           provider: DocumentationManager.DocumentationCollector): ActionCallback {
    val element = provider.getElement(false)

    // Followers are updated only when the link resolves to an element, while the superclass call
    // below refreshes the local component either way.
    if (element != null) {
      val followers = ClientFollowMeManager.getInstance(ClientSessionsUtil.getCurrentSession(project)).followerSessions
      followers.forEach {
        showJavaDocInfoFor(it, element, currentSessionId)
      }
    }

    return super.cancelAndFetchDocInfoByLink(component, provider)
  }

  override fun doShowJavaDocInfo(elementFuture: CompletableFuture<out PsiElement?>,
                                 requestFocus: Boolean,
                                 updateProcessor: PopupUpdateProcessor,
                                 originalElement: PsiElement?,
                                 closeCallback: Runnable?,
                                 documentation: String?,
                                 useStoredPopupSize: Boolean,
                                 onAutoUpdate: Boolean) {
    // The local session shows the popup itself; remote sessions get the documentation through the quick doc host.
    fun show(session: ClientProjectSession,
             clientEditor: Editor?,
             psiFile: PsiFile,
             sessionId: Int,
             closeAllFollowers: Runnable) {
      // Only the local session records the id and gets the closing Runnable as its popup's close
      // callback, so closing that popup closes the same id on all followers.
      if (session.isLocal) {
        currentSessionId = sessionId
        super.doShowJavaDocInfo(elementFuture, requestFocus, updateProcessor, originalElement, closeAllFollowers, documentation,
                                useStoredPopupSize, onAutoUpdate)
        return
      }

      // A remote follower with no matching editor gets nothing.
      if (clientEditor == null) return
      BackendQuickDocHost.getInstance(session).fetchDocumentation(clientEditor, psiFile, sessionId)
    }

    // Without an editor, an original element or its file, nothing is shown to any session, local
    // included.
    val currentEditor = editor ?: return
    if (originalElement == null) return

    val containingFile = originalElement.containingFile ?: return

    // One new id per call, for example 3 on the third show; every session and closeAll share it.
    val id = idCounter.incrementAndGet()

    // Reads the follower list at close time, so it reaches the sessions following then, not
    // necessarily those that were shown the popup.
    val closeAll = Runnable {
      closeCallback?.run()

      val followers = ClientFollowMeManager.getInstance(ClientSessionsUtil.getCurrentSession(project)).followerSessions
      followers.forEach {
        closeDocInfo(it, id)
      }
    }

    // The current session goes first with the backend editor as is; followers then get their own
    // matched editor.
    show(ClientSessionsUtil.getCurrentSession(project), currentEditor, containingFile, id, closeAll)

    forEachFollower {
      // Local followers need no client editor, because show hands them to the superclass popup.
      val clientEditor = if (it.isLocal) null else {
        findMatchingClientEditor(it, currentEditor.document)
      }

      show(it, clientEditor, containingFile, id, closeAll)
    }
  }

  fun closeDocInfo(session: ClientProjectSession, sessionId: Int) {
    if (session.isLocal) {
      // Only a visible hint is cancelled, and the id is not compared for the local popup.
      docInfoHint?.takeIf { it.isVisible }?.cancel()
      return
    }

    BackendQuickDocHost.getInstance(session).closeDocSession(sessionId)
  }

  private inline fun forEachFollower(task: (ClientProjectSession) -> Unit) {
    ClientFollowMeManager.getInstance(ClientSessionsUtil.getCurrentSession(project)).followerSessions.forEach {
      task(it)
    }
  }

  fun showJavaDocInfoFor(session: ClientProjectSession, targetElement: PsiElement, sessionId: Int) {
    if (session.isLocal) {
      currentSessionId = sessionId
      // Focus is requested only when no lookup is active in the editor.
      showJavaDocInfo(targetElement, null, LookupManager.getActiveLookup(editor) == null, null)
      return
    }

    // A remote follower needs the editor's document, the element's file and a matching client
    // editor; if any is missing the call ends silently.
    val currentEditor = editor ?: return
    val currentDocument = currentEditor.document ?: return
    val currentFile = targetElement.containingFile ?: return

    val clientEditor = findMatchingClientEditor(session, currentDocument) ?: return
    BackendQuickDocHost.getInstance(session).fetchDocumentation(clientEditor, currentFile, targetElement, null, sessionId)
  }

  // Returns the session's selected editor only if it shows the same document.
  private fun findMatchingClientEditor(session: ClientProjectSession, document: Document): Editor? {
    // The document must have a synchronizer in the session's app session, and its documentId must
    // equal the one on the selected editor's text control.
    val control = BackendDocumentHost.getInstance(session.appSession).tryGetSynchronizer(document) ?: return null
    val controlDocumentId = control.documentId ?: return null

    val clientEditor = session.service<ClientFileEditorManager>().selectedTextEditor ?: return null

    return clientEditor.takeIf { it.getTextControlId()?.documentId == controlDocumentId }
  }
}
