package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import com.jetbrains.rd.ide.model.PresentationModel

/**
 * Answers a client's asynchronous action updates: presentations of actions and the children of groups, by action id.
 */
class BackendAsyncActionHost(private val session: ClientAppSession) {
  private val converter = BackendActionConverter(session)

  private fun action(id: String): AnAction = ActionManager.getInstance().getAction(id) ?: error("No action $id")

  private fun update(action: AnAction, place: String): PresentationModel {
    val event = AnActionEvent(DataContext.EMPTY_CONTEXT, place)
    action.update(event)
    return event.presentation.toModel(action)
  }

  private fun children(group: ActionGroup): List<ActionRegistrationModel> =
    group.getChildren(null).mapNotNull { converter.createModel(it, BackendActionConverter.Options()) }

  suspend fun updateAction(request: AsyncActionUpdateRequest): PresentationModel = update(action(request.actionId), request.place)

  suspend fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel>? =
    (action(request.actionId) as? ActionGroup)?.let { children(it) }

  suspend fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse? {
    val group = action(request.actionId) as? ActionGroup ?: return null
    val children = children(group)
    val presentations = children.map { ActionIdAndPresentationModel(it.id, update(action(it.id), request.place)) }
    return AsyncActionGroupExpandResponse(presentations, listOf(GroupIdAndChildrenModel(request.actionId, children)))
  }

  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse? =
    expandGroup(AsyncActionUpdateRequest(request.groupId, request.place))
}
