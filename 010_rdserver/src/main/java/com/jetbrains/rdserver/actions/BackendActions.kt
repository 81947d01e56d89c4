package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** A group standing for several groups under one composite id. */
class CompositeIdWrapperGroup(val id: String, val actions: List<AnAction>) : ActionGroup()

/** The id under which a client knows a registered action. */
object BackendActionIdProvider {
  fun getId(action: AnAction, session: ClientAppSession): String? = ActionManager.getInstance().getId(action)
}

/** Turns actions into the registration models sent to a client. */
class BackendActionConverter(private val session: ClientAppSession) {
  class Options

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? =
    BackendActionIdProvider.getId(action, session)?.let { ActionRegistrationModel(it) }
}
