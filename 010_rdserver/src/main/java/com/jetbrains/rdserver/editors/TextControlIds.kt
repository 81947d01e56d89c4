package com.jetbrains.rdserver.editors

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId

fun Editor.getTextControlId(): TextControlId? = BackendEditorHost.getTextControlId(this)
