// Stand-in for the host's patch engine: accumulating sessions of changes sent to a client as one patch.
package com.jetbrains.rd.ide.requests

import com.jetbrains.rd.ide.model.RdPatch

class ChangeScope

interface PatchSession {
  val changeScope: ChangeScope

  fun buildPatchAndClear(): RdPatch
}

interface PatchSessionToken : AutoCloseable {
  val session: PatchSession
}

interface PatchEngine {
  val hasActivePatch: Boolean

  fun softAssertThereIsNoActivePatch(reason: String)

  fun openAccumulatingSession(strict: Boolean, reason: String): PatchSessionToken

  fun closeCurrentSession(reason: String)
}
