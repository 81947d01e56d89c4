// Stand-in for the IDE host's intention that runs an inspection over a scope.
package com.intellij.codeInspection.actions

import com.intellij.codeInsight.intention.IntentionAction

open class RunInspectionIntention(private val name: String) : IntentionAction {
  override fun getText(): String = name

  override fun getFamilyName(): String = name
}
