// Stand-in for the IDE host's ModCommand family: the commands an action returns for the host to carry out (only the
// kinds this program names), and the context they are computed in.
package com.intellij.modcommand

sealed interface ModCommand {
  companion object {
    /** A command that shows [message] as an error. */
    @JvmStatic
    fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)
  }
}

class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}

class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}

object ModNothing : ModCommand

class ModChooseAction : ModCommand

class ModCopyToClipboard : ModCommand

class ModOpenUrl : ModCommand

class ModCreateFile : ModCommand

class ModDeleteFile : ModCommand

class ModMoveFile : ModCommand

class ModHighlight : ModCommand

class ModNavigate : ModCommand

class ModStartRename : ModCommand

class ModStartTemplate : ModCommand

class ModUpdateFileText : ModCommand

class ModUpdateReferences : ModCommand

class ModUpdateSystemOptions : ModCommand

class ModShowConflicts : ModCommand

class ModEditOptions : ModCommand

/** Where an action's command was computed. */
class ActionContext
