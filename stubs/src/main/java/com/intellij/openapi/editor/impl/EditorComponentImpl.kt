// Stand-in for the IDE host's editor component.
package com.intellij.openapi.editor.impl

import javax.swing.JComponent

open class EditorComponentImpl : JComponent()
