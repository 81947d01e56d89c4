package com.intellij.cwm.plugin.following.quickDoc

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import java.util.concurrent.ConcurrentHashMap

/** Quick documentation shown in a client's editor, by documentation session id (a client project-session service). */
class BackendQuickDocHost {
  /** The element each open documentation session shows. */
  val openSessions = ConcurrentHashMap<Int, PsiElement>()

  fun fetchDocumentation(editor: Editor, psiFile: PsiFile, sessionId: Int) {
    openSessions[sessionId] = psiFile
  }

  fun fetchDocumentation(editor: Editor, psiFile: PsiFile, element: PsiElement, originalElement: PsiElement?, sessionId: Int) {
    openSessions[sessionId] = element
  }

  fun closeDocSession(sessionId: Int) {
    openSessions.remove(sessionId)
  }

  companion object {
    fun getInstance(session: ClientProjectSession): BackendQuickDocHost = session.getService(BackendQuickDocHost::class.java)
  }
}
