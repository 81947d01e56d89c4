/*
 * Supplies a status bar to actions under a key named after the platform STATUS_BAR data key. The
 * model carries only an optional file editor id, and the bar is rebuilt from the session's project
 * and that editor whenever the data is requested.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.wm.StatusBar
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.StatusBarTimestampModel
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost

class StatusBarTimestamp(private val session: ClientProjectSession, fileEditorId: RdFileEditorId?): ActionTimestamp<StatusBarTimestampModel>(NAME, StatusBarTimestampModel(fileEditorId)) {
    companion object {
        val NAME = ActionTimestampKey<StatusBarTimestamp, StatusBarTimestampModel>(PlatformDataKeys.STATUS_BAR.getName())
    }

    override fun getData(): StatusBar? {
        // With no file editor id in the model, the editor stays null and the session's editor host
        // is never queried.
        val fileEditor: FileEditor? = model.fileEditorId?.let { fileEditorId -> BackendFileEditorHost.getInstance(session).getEditor(fileEditorId) }
        // A fresh mock status bar is constructed on every call rather than cached.
        return BackendMockStatusBar(session.project, fileEditor)
    }
}
