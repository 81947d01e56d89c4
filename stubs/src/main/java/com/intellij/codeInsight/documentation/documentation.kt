// Stand-in for the IDE host's quick documentation: the manager of a project shows it for an element in a popup
// (the stand-in host has no popup to show).
package com.intellij.codeInsight.documentation

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.psi.PsiElement
import com.intellij.ui.popup.PopupUpdateProcessor
import java.util.concurrent.CompletableFuture

class DocumentationComponent

open class DocumentationManager(val project: Project) {
  interface DocumentationCollector {
    fun getElement(onUi: Boolean): PsiElement?
  }

  /** The hint popup on screen, if any. */
  interface DocInfoHint {
    val isVisible: Boolean

    fun cancel()
  }

  /** The editor quick documentation was asked in. */
  var editor: Editor? = null
    protected set

  var docInfoHint: DocInfoHint? = null
    protected set

  open fun cancelAndFetchDocInfoByLink(component: DocumentationComponent, provider: DocumentationCollector): ActionCallback = ActionCallback()

  fun showJavaDocInfo(element: PsiElement, original: PsiElement?, requestFocus: Boolean, closeCallback: Runnable?) {
    doShowJavaDocInfo(CompletableFuture.completedFuture(element), requestFocus, PopupUpdateProcessor(project), original, closeCallback,
                      null, false, false)
  }

  protected open fun doShowJavaDocInfo(elementFuture: CompletableFuture<out PsiElement?>, requestFocus: Boolean,
                                       updateProcessor: PopupUpdateProcessor, originalElement: PsiElement?, closeCallback: Runnable?,
                                       documentation: String?, useStoredPopupSize: Boolean, onAutoUpdate: Boolean) {
  }
}
