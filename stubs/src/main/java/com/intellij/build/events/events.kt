// Stand-in for the IDE host's build events and their results.
package com.intellij.build.events

import com.intellij.build.BuildDescriptor
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable

interface BuildEvent {
  val id: Any
  val parentId: Any?
  val eventTime: Long
  val message: String
}

interface StartEvent : BuildEvent

interface StartBuildEvent : StartEvent {
  val buildDescriptor: BuildDescriptor
}

interface FinishEvent : BuildEvent {
  val result: EventResult
}

interface FinishBuildEvent : FinishEvent

interface MessageEventResult {
  val details: String?
}

interface MessageEvent : BuildEvent {
  enum class Kind { ERROR, WARNING, INFO, STATISTICS, SIMPLE }

  val kind: Kind
  val group: String
  val result: MessageEventResult

  fun getNavigatable(project: Project): Navigatable?
}

interface OutputBuildEvent : BuildEvent {
  val isStdOut: Boolean
}

interface ProgressBuildEvent : BuildEvent {
  val total: Long
  val progress: Long
  val unit: String
}

interface EventResult

interface SuccessResult : EventResult

interface FailureResult : EventResult

interface SkippedResult : EventResult
