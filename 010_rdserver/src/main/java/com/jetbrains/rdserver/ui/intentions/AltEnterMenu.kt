/*
 * Builds a remote popup-menu model of the Alt+Enter intention actions for one client project
 * session and editor, and serves the client's requests to run, preview or expand its items.
 * createModel turns the cached intentions into model items, giving each a numeric id stored in
 * itemsById and actionsById, then attaches handlers that look those ids up again when the client
 * calls back. The two maps are the shared state linking a client request to its action, so ids
 * must be registered before the items are published. Submenus are built on demand from the option
 * actions of the expanded item, and guests never see the inspection-running intention. Log
 * messages are assembled through decodeString, which reads from a string table that the companion
 * builds once.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdExpandSubmenuRequest
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import javax.swing.Icon

/**
 * One instance serves one editor. Ids added to the maps are never removed here, so any id the
 * client received stays resolvable for the life of the instance.
 */
internal class AltEnterMenu(
  private val session: ClientProjectSession,
  private val editor: Editor
) {
  /**
   * Only top-level items are stored here, with their fix offset and option actions. Submenu items
   * appear only in actionsById, so for them the preview offset falls back to -1 and an expand
   * request takes the not-found branch.
   */
  private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>()
  /**
   * Holds every item the client can run or preview, at top level or in a submenu. An unknown id
   * makes executeItem return true and previewItem return null.
   */
  private val actionsById = mutableMapOf<Int, IntentionAction>()

  /**
   * Items are set first and the handlers attached next, and isPrepared is set to true only at the
   * end. The client therefore never sees a prepared model whose items or handlers are still
   * missing. The lifetime given here only bounds the expandSubmenu subscription; execute and
   * preview calls each get their own lifetime.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
      val model = RdPopupMenuModel(emptyList(), RdDefaultPopupWindowContext(), null, true, true)

      // Converting the items registers their ids, so this has to happen before any handler can
      // receive an id.
      val items = convertItems(cachedIntentions, session)
      model.items.set(RdPopupMenuModelItems(items, 0, 0))

      model.executeItem.setSuspendPreserveClientId { lt, id -> executeItem(lt, id) }
      model.previewItem.setSuspendPreserveClientId { lt, id -> previewItem(lt, id) }
      // Each non-null expand request is answered by createModelLambda, which fills the request's
      // submenu slot.
      model.expandSubmenu.viewNotNull(lifetime) { lt, it -> createModelLambda(lt, it) }

      model.isPrepared.set(true)

      return model
  }

  /**
   * Returns true when there is nothing left to do: the id is unknown, the call's lifetime has
   * ended, or the project or editor is disposed. Returns false when the action cannot run in dumb
   * mode or no PSI file is open; otherwise it returns whatever the UI-marker helper returns. Hints
   * are hidden before any of these checks.
   */
  private suspend fun executeItem(proto: Lifetime, id: Int): Boolean {
    val action = actionsById[id] ?: return true

    HintManager.getInstance().hideAllHints()

    if (proto.isNotAlive) return true
    if (session.project.isDisposed) return true
    if (editor.isDisposed) return true
    // During indexing only actions usable in dumb mode pass; the others are reported as not run.
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return false

    // Waits until the documents are committed, so the PSI file matches the editor text the action
    // will change.
    val file = constrainedReadAction(
      ReadConstraint.withDocumentsCommitted(session.project)
    ) { PsiUtilBase.getPsiFileInEditor(editor, session.project) } ?: return false

    val feelLuckyUiHelper = BackendFeelLuckyUiHelper.getInstance(session.appSession)
    // The invocation runs wrapped in a marker token made from the action.
    return feelLuckyUiHelper.executeWithUiInteractionMarker(IntentionActionFeelLuckyUiMarker.createToken(action)) {
      // The invocation runs in a non-cancellable section, so cancelling the surrounding call
      // cannot stop it part-way through.
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, action, action.text)
      }
    }
  }

  /**
   * Runs the same guards as executeItem, but every failure gives null, which the client receives
   * as "no preview".
   */
  private suspend fun previewItem(proto: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val action = actionsById[id] ?: return null

    HintManager.getInstance().hideAllHints()

    if (proto.isNotAlive) return null
    if (session.project.isDisposed) return null
    if (editor.isDisposed) return null
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return null

    // The file lookup and the preview computation both run inside one read action with committed
    // documents, so the preview sees the same PSI state throughout.
    return constrainedReadAction(
      ReadConstraint.withDocumentsCommitted(session.project)
    ) {
        val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null

        // A submenu item has no entry in itemsById, so it is previewed with offset -1.
        val initialFixOffset = itemsById[id]?.fixOffset ?: -1

        val preview: IntentionPreviewInfo = IntentionPreviewComputable(session.project, action, file, editor, initialFixOffset).call()

        // A null conversion is logged at trace level with the preview's class name and the preview
        // itself, and null is still returned.
        val data = preview.toRd()
        if (data == null) {
          // The message lambda runs only when trace logging is enabled, so the strings are not
          // built otherwise.
          LOG.trace {
            val name = preview::class.java.simpleName
            "${decodeString(1223538450 + 25125, 1223538450 + (-18050).toChar().code, 16004271708142L.toInt())}$name" +
              "${decodeString(1223538450 + 25122, -1223538450 - (-18200).toChar().code, 16004271708142L.toInt())}$preview"
          }
        }

        return@constrainedReadAction data
    }
  }

  /**
   * Keeps the order of allActions and drops only the items isSupported rejects. Each kept item
   * gets its icon and kind from the cache.
   */
  private fun convertItems(intentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return intentions.allActions
      .filter { isSupported(it.action, session) }
      .map { convertItem(it, intentions.getIcon(it), intentions.getKind(it), session) }
  }

  /**
   * The first category that contains the item wins. For example, an item found in both errorFixes
   * and intentions becomes ErrorFix.
   */
  private fun CachedIntentions.getKind(intention: IntentionActionWithTextCaching): RdPopupMenuItemKind = when (intention) {
    in errorFixes -> RdPopupMenuItemKind.ErrorFix
    in inspectionFixes -> RdPopupMenuItemKind.InspectionFix
    in intentions -> RdPopupMenuItemKind.Intention
    in gutters -> RdPopupMenuItemKind.Gutter
    in notifications -> RdPopupMenuItemKind.Notification
    else -> RdPopupMenuItemKind.Other
  }

  /**
   * Unwrapping the delegate lets a wrapped PriorityAction keep its priority. An action that is not
   * a PriorityAction gets null, leaving the priority unset.
   */
  private fun getPriority(action: IntentionAction): RdPopupMenuItemPriority? {
    val actualAction = IntentionActionDelegate.unwrap(action)
    if (actualAction !is PriorityAction) return null

    return when (actualAction.priority) {
      PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
      PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
      PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
      PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
      PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
    }
  }

  /**
   * Registers the item in both maps before building it. Its option actions become child items at
   * once, each with its own id.
   */
  private fun convertItem(
    item: IntentionActionWithTextCaching,
    icon: Icon?,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    // Each item takes the next value of idCounter, and the client uses it to call back.
    val id = idCounter.incrementAndGet()
    itemsById[id] = item
    actionsById[id] = item.action

    return doConvertItem(item.action, id, icon, item.optionActions, kind, session)
  }

  /**
   * Only an AnAction can carry an action-manager id; any other intention gives null.
   */
  private fun tryGetActionId(intention: IntentionAction): String? {
    if (intention is AnAction) {
      val actionManager = ActionManager.getInstance()
      return actionManager.getId(intention)
    }

    return null
  }

  // Guests may not run the inspection-running intention
  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    // The controller sees every action. For any other participant, only RunInspectionIntention is
    // removed.
    if (projectSession.isController) return true

    return when (action) {
      is RunInspectionIntention -> false
      else -> true
    }
  }




  // Submenus

  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return intentions
      .filter { isSupported(it, session) }
      .map { convertItem(it, emptyList(), session) }
  }

  /**
   * Gives a submenu or child item an id in actionsById only, with kind Other. Its icon comes from
   * Iconable with flags 0, and a non-Iconable action gets none.
   */
  private fun convertItem(
    intention: IntentionAction,
    children: List<IntentionAction>,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    val iconable: Icon? = (intention as? Iconable)?.getIcon(0)

    val id = idCounter.incrementAndGet()
    actionsById[id] = intention

    return doConvertItem(intention, id, iconable, children, RdPopupMenuItemKind.Other, session)
  }

  /**
   * Assembles the wire item. The child count decides the has-children flag, and the children are
   * converted through the submenu convertItems, so every child gets its own id.
   */
  private fun doConvertItem(
    intention: IntentionAction,
    itemId: Int,
    icon: Icon?,
    children: List<IntentionAction>,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession): RdPopupMenuModelItem {

    // Customization settings go to the client only for CustomizableIntentionAction; for every
    // other action they are null.
    val customizationProperties =
      if (intention is CustomizableIntentionAction) {
        RdCustomizableIntentionActionProperties(
          intention.isShowIcon,
          intention.isSelectable,
          intention.isShowSubmenu,
          intention.tooltipText
        )
      } else null

    return RdPopupMenuModelItem(
      itemId,
      icon?.toModel(),
      null,
      intention.text.toRichAttributedText(),
      IntentionActionWithTextCaching.getShortcutSet(intention)?.getStringPresentation()?.firstOrNull()?.toRichAttributedText(),
      tryGetActionId(intention),
      null,
      null,
      false,
      true,
      children.isNotEmpty(),
      false,
      convertItems(children, session),
      kind,
      getPriority(intention),
      customizationProperties
    )
  }


  /**
   * Resolves the expanded id in itemsById, so only top-level items can be expanded. The submenu is
   * rebuilt from the option actions on every request, with new ids each time. It gets an execute
   * handler but no preview handler, and is marked prepared only after its items and handler are
   * set.
   */
  private fun createModelLambda(proto: Lifetime, it: RdExpandSubmenuRequest) {
    val source = itemsById[it.expandedItem]
    if (source != null) {
      LOG.debug(decodeString(679860090 - 14059, -679860090 + 995, 93437693374025L.toInt()) + it.expandedItem)
      val result = RdPopupSubmenuModel(null, true, true)
      result.items.set(RdPopupMenuModelItems(convertItems(source.optionActions, session), 0, 0))
      result.executeItem.setSuspendPreserveClientId { lt, id -> executeItem(lt, id) }
      result.isPrepared.set(true)
      it.submenu.set(result)
    } else {
      // The not-found branch logs the requested id and leaves the submenu slot untouched.
      LOG.debug(decodeString(679860090 - 14057, -679860090 - 2096, 93437693374025L.toInt()) + it.expandedItem)
    }
  }

  /**
   * Holds the string table used for log messages. The table is built once when the class
   * initializes, and entries are unpacked lazily on first use.
   */
  private companion object {
    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Splits the packed data into length-prefixed chunks and unmasks each of them
    init {
      // Nineteen slots; count advances once per chunk read.
      val strings = arrayOfNulls<String>(19)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 7
      var position = -1
      var seed = 112
      var lastPart = false
      while (true) {
        // The position is pre-incremented, so the loop starts at index 0 after the -1 reset and
        // afterwards steps past each length character.
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // The mask cycles with period 7 by index within the chunk; index 9, for example, uses
          // the mask for case 2. The mask is combined with the current seed.
          val mask = when (index % 7) {
            0 -> 98
            1 -> 26
            2 -> 102
            3 -> 120
            4 -> 72
            5 -> 109
            else -> 122
          }
          chars[index] = (chars[index].code xor (seed xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        // The character right after a chunk gives the length of the next chunk. When no characters
        // remain, the pass ends.
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        // After the first pass, the second pass starts with a chunk length of 31 and seed 101. The
        // loop stops when that second pass runs out of data.
        if (lastPart) break
        data = ""
        dataLength = data.length
        chunkLength = 31
        position = -1
        seed = 101
        lastPart = true
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(19)
    }

    // Decodes an entry of the string table once and caches the result
    private fun decodeString(first: Int, second: Int, key: Int): String {
      // The slot is the low 16 bits of first xor key xor 0xec8, so callers choose an entry through
      // the first argument.
      val index = (first xor key xor 0xec8) and 0xffff
      // Only the first request for a slot does the work. Later calls return the cached, interned
      // string.
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The shift comes from a lookup keyed by the low byte of the entry's first character.
        // Every value from 0 to 254 is listed, and 255 falls to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 200
          1 -> 149
          2 -> 201
          3 -> 240
          4 -> 40
          5 -> 228
          6 -> 207
          7 -> 31
          8 -> 209
          9 -> 143
          10 -> 180
          11 -> 124
          12 -> 170
          13 -> 195
          14 -> 113
          15 -> 33
          16 -> 4
          17 -> 91
          18 -> 97
          19 -> 14
          20 -> 96
          21 -> 155
          22 -> 19
          23 -> 251
          24 -> 231
          25 -> 13
          26 -> 23
          27 -> 186
          28 -> 220
          29 -> 204
          30 -> 245
          31 -> 111
          32 -> 145
          33 -> 148
          34 -> 136
          35 -> 141
          36 -> 255
          37 -> 144
          38 -> 140
          39 -> 173
          40 -> 239
          41 -> 241
          42 -> 139
          43 -> 32
          44 -> 134
          45 -> 62
          46 -> 129
          47 -> 57
          48 -> 162
          49 -> 238
          50 -> 199
          51 -> 117
          52 -> 184
          53 -> 59
          54 -> 42
          55 -> 65
          56 -> 203
          57 -> 164
          58 -> 193
          59 -> 53
          60 -> 18
          61 -> 167
          62 -> 135
          63 -> 67
          64 -> 114
          65 -> 176
          66 -> 52
          67 -> 254
          68 -> 79
          69 -> 205
          70 -> 108
          71 -> 156
          72 -> 249
          73 -> 58
          74 -> 41
          75 -> 70
          76 -> 242
          77 -> 213
          78 -> 103
          79 -> 46
          80 -> 80
          81 -> 252
          82 -> 92
          83 -> 171
          84 -> 9
          85 -> 187
          86 -> 84
          87 -> 153
          88 -> 126
          89 -> 85
          90 -> 89
          91 -> 128
          92 -> 122
          93 -> 74
          94 -> 197
          95 -> 72
          96 -> 230
          97 -> 169
          98 -> 142
          99 -> 94
          100 -> 232
          101 -> 102
          102 -> 182
          103 -> 95
          104 -> 81
          105 -> 11
          106 -> 250
          107 -> 179
          108 -> 214
          109 -> 163
          110 -> 224
          111 -> 217
          112 -> 0
          113 -> 236
          114 -> 25
          115 -> 237
          116 -> 1
          117 -> 36
          118 -> 105
          119 -> 63
          120 -> 90
          121 -> 88
          122 -> 158
          123 -> 244
          124 -> 211
          125 -> 99
          126 -> 69
          127 -> 109
          128 -> 152
          129 -> 137
          130 -> 12
          131 -> 5
          132 -> 17
          133 -> 104
          134 -> 125
          135 -> 87
          136 -> 154
          137 -> 177
          138 -> 178
          139 -> 56
          140 -> 27
          141 -> 8
          142 -> 47
          143 -> 188
          144 -> 106
          145 -> 151
          146 -> 191
          147 -> 24
          148 -> 248
          149 -> 15
          150 -> 243
          151 -> 192
          152 -> 64
          153 -> 55
          154 -> 150
          155 -> 107
          156 -> 93
          157 -> 49
          158 -> 219
          159 -> 147
          160 -> 110
          161 -> 83
          162 -> 68
          163 -> 6
          164 -> 7
          165 -> 48
          166 -> 221
          167 -> 133
          168 -> 45
          169 -> 190
          170 -> 202
          171 -> 185
          172 -> 10
          173 -> 174
          174 -> 198
          175 -> 100
          176 -> 119
          177 -> 29
          178 -> 86
          179 -> 98
          180 -> 37
          181 -> 212
          182 -> 2
          183 -> 82
          184 -> 3
          185 -> 20
          186 -> 43
          187 -> 130
          188 -> 121
          189 -> 227
          190 -> 51
          191 -> 35
          192 -> 54
          193 -> 131
          194 -> 50
          195 -> 127
          196 -> 116
          197 -> 61
          198 -> 101
          199 -> 216
          200 -> 26
          201 -> 165
          202 -> 225
          203 -> 34
          204 -> 115
          205 -> 22
          206 -> 229
          207 -> 120
          208 -> 60
          209 -> 78
          210 -> 30
          211 -> 28
          212 -> 215
          213 -> 172
          214 -> 175
          215 -> 38
          216 -> 157
          217 -> 223
          218 -> 76
          219 -> 235
          220 -> 118
          221 -> 189
          222 -> 218
          223 -> 75
          224 -> 183
          225 -> 73
          226 -> 112
          227 -> 194
          228 -> 159
          229 -> 233
          230 -> 253
          231 -> 234
          232 -> 138
          233 -> 71
          234 -> 132
          235 -> 161
          236 -> 222
          237 -> 206
          238 -> 21
          239 -> 226
          240 -> 77
          241 -> 166
          242 -> 16
          243 -> 123
          244 -> 196
          245 -> 39
          246 -> 181
          247 -> 247
          248 -> 168
          249 -> 160
          250 -> 246
          251 -> 208
          252 -> 146
          253 -> 210
          254 -> 66
          else -> 44
        }
        // The low and high bytes of second xor key are each reduced by the shift modulo 256. For
        // example, a low byte of 10 with a shift of 40 gives -30, which becomes 226.
        val combined = second xor key
        var low = (combined and 0xff) - shift
        if (low < 0) {
          low += 256
        }
        var high = ((combined and 0xffff) ushr 8) - shift
        if (high < 0) {
          high += 256
        }
        // Even positions use the low key and odd positions the high key. After each character, its
        // key is rotated right by 3 within 8 bits and xored with the resulting character. Each key
        // therefore depends on every earlier character of the same parity, so the entry must be
        // processed in order from the start.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor low).toChar()
            low = (((low ushr 3) or (low shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor high).toChar()
            high = (((high ushr 3) or (high shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
