package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

/**
 * The status bar a client's action sees on the host: the project's, for the client's file editor.
 */
class BackendMockStatusBar(override val project: Project?, val fileEditor: FileEditor?) : StatusBar
