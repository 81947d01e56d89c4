// Stand-in for the host's generated protocol models of actions and their asynchronous updates.
package com.jetbrains.rd.ide.model

data class PresentationModel(val visible: Boolean, val enabled: Boolean)
data class ActionRegistrationModel(val id: String)
data class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)
data class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)
data class AsyncActionUpdateRequest(val actionId: String, val place: String)
data class AsyncActionRearrangeRequest(val groupId: String, val place: String)
data class AsyncActionGroupExpandResponse(val presentations: List<ActionIdAndPresentationModel>, val children: List<GroupIdAndChildrenModel>)
