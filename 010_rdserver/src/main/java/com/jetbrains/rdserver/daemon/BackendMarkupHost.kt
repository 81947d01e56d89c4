package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** Sends a document's or an editor's markup to the client; [recoverMarkupState] sends it anew. */
interface BackendMarkupContributor {
  fun recoverMarkupState()
}

/** The markup contributors of a client, by document and project or by editor (a client-session service). */
class BackendMarkupHost {
  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, BackendMarkupContributor>()
  private val editorContributors = ConcurrentHashMap<Editor, BackendMarkupContributor>()

  fun getContributor(document: Document, project: Project): BackendMarkupContributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): BackendMarkupContributor? = editorContributors[editor]

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.getService(BackendMarkupHost::class.java)
  }
}

/** Holds back markup updates to the client while any suppression lasts. */
class MarkupSuppressor {
  private val reasons = java.util.concurrent.CopyOnWriteArrayList<String>()

  val isSuppressed: Boolean get() = reasons.isNotEmpty()

  fun suppress(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, reason: String) {
    reasons.add(reason)
    lifetime.onTermination { reasons.remove(reason) }
  }
}

/** The markup suppressors of a client (a client-session service). */
class BackendMarkupSuppressors {
  val globalSuppressor = MarkupSuppressor()

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.getService(BackendMarkupSuppressors::class.java)
  }
}
