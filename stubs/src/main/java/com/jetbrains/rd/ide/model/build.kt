// Stand-in for the host's generated protocol models of Build tool window events.
package com.jetbrains.rd.ide.model

data class BuildDescriptorModel(
  val id: Long, val title: String, val workingDir: String, val startTime: Long,
  val activateToolWindowWhenAdded: Boolean?, val activateToolWindowWhenFailed: Boolean?, val autoFocusContent: Boolean?,
)
enum class BuildResultKindModel { Success, Failure, Skipped, Other }
enum class MessageEventKind { Error, Warning, Info, Statistics, Simple }
data class FilePositionModel(val path: String, val line: Int, val column: Int)

sealed class BuildEventModel(val buildId: Long, val eventId: Long, val parentEventId: Long?, val eventTime: Long, val eventMessage: String)

class StartBuildEventModel(val buildDescriptor: BuildDescriptorModel, val outputTextControlId: TextControlId?, buildId: Long,
                           eventId: Long, parentEventId: Long?, eventTime: Long, eventMessage: String) :
  BuildEventModel(buildId, eventId, parentEventId, eventTime, eventMessage)
class StartEventModel(buildId: Long, eventId: Long, parentEventId: Long?, eventTime: Long, eventMessage: String) :
  BuildEventModel(buildId, eventId, parentEventId, eventTime, eventMessage)
class FinishBuildEventModel(val result: BuildResultKindModel, buildId: Long, eventId: Long, parentEventId: Long?, eventTime: Long,
                            eventMessage: String) : BuildEventModel(buildId, eventId, parentEventId, eventTime, eventMessage)
class FinishEventModel(val result: BuildResultKindModel, buildId: Long, eventId: Long, parentEventId: Long?, eventTime: Long,
                       eventMessage: String) : BuildEventModel(buildId, eventId, parentEventId, eventTime, eventMessage)
class MessageEventModel(val kind: MessageEventKind, val group: String, val navigatable: FilePositionModel?, val hint: String?,
                        buildId: Long, eventId: Long, parentEventId: Long?, eventTime: Long, eventMessage: String) :
  BuildEventModel(buildId, eventId, parentEventId, eventTime, eventMessage)
class OutputBuildEventModel(val stdOut: Boolean, buildId: Long, eventId: Long, parentEventId: Long?, eventTime: Long,
                            eventMessage: String) : BuildEventModel(buildId, eventId, parentEventId, eventTime, eventMessage)
class ProgressBuildEventModel(val total: Long, val progress: Long, val unit: String, buildId: Long, eventId: Long,
                              parentEventId: Long?, eventTime: Long, eventMessage: String) :
  BuildEventModel(buildId, eventId, parentEventId, eventTime, eventMessage)
class PlainBuildEventModel(buildId: Long, eventId: Long, parentEventId: Long?, eventTime: Long, eventMessage: String) :
  BuildEventModel(buildId, eventId, parentEventId, eventTime, eventMessage)
