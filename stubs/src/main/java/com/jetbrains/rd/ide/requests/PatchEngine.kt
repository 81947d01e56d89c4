// Stand-in for the host's patch engine: accumulating sessions of changes sent to a client as one patch.
package com.jetbrains.rd.ide.requests

import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem

class ChangeScope {
  val items: MutableList<RdPatchItem> = ArrayList()

  fun pushChange(item: RdPatchItem) {
    items.add(item)
  }
}

interface PatchSession {
  val changeScope: ChangeScope

  fun buildPatchAndClear(): RdPatch

  suspend fun awaitCompleted()
}

interface PatchSessionToken : AutoCloseable {
  val session: PatchSession
}

interface PatchEngine {
  val hasActivePatch: Boolean

  fun softAssertThereIsNoActivePatch(reason: String)

  val currentChangeScope: ChangeScope

  fun openAccumulatingSession(strict: Boolean, reason: String): PatchSessionToken

  fun openAccumulatingSession(strict: Boolean, reason: String, session: com.intellij.openapi.client.ClientAppSession): PatchSessionToken

  fun closeCurrentSession(reason: String)
}

interface RdPatchEngine : PatchEngine {
  val currentSession: PatchSession?
}
