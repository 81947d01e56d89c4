// Stand-in for the IDE host's editors of each client: which client an editor belongs to (the host's own here).
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId

object ClientEditorManager {
  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun getClientId(editor: Editor): ClientId? = ClientId.localId
}
