/*
 * Collects the cached results of a suspending action update session into models for a client: each
 * action's presentation, each group's children, and the inline actions attached to presentations.
 * dumpUpdateSessionCaches walks the caches once and computes presentations for groups that had
 * only children cached. When a target group is given, it then checks the result through
 * checkResultForTargetGroup, which logs errors. Log messages and cache keys come from a string
 * table that is unpacked once when the file loads and decrypted per slot on first use into a
 * shared cache.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// XOR keys applied to each packed string when the string table is unpacked
private val UNPACK_KEYS = intArrayOf(30, 61, 86, 4, 112, 105, 12)

// Substitution table selected by the first character of an encrypted string
private val STRING_KEY_TABLE = intArrayOf(
  213, 36, 171, 194, 249, 7, 188, 0, 238, 164, 133, 158, 61, 121, 254, 227,
  22, 251, 247, 26, 129, 156, 109, 212, 41, 165, 152, 177, 246, 28, 18, 197,
  65, 32, 201, 62, 9, 71, 82, 70, 174, 77, 216, 13, 1, 240, 234, 89,
  11, 178, 223, 56, 113, 206, 151, 146, 37, 218, 74, 130, 58, 221, 140, 222,
  162, 123, 128, 159, 110, 150, 95, 96, 64, 239, 118, 248, 78, 114, 243, 3,
  168, 108, 80, 31, 191, 155, 101, 154, 10, 189, 141, 57, 153, 59, 137, 161,
  67, 68, 143, 186, 207, 184, 111, 131, 50, 98, 242, 91, 43, 21, 127, 15,
  211, 180, 51, 200, 39, 8, 73, 245, 136, 157, 122, 181, 97, 244, 250, 46,
  84, 115, 253, 231, 86, 5, 167, 135, 202, 209, 193, 38, 83, 192, 215, 117,
  179, 23, 55, 87, 12, 199, 203, 214, 142, 49, 45, 42, 196, 226, 210, 232,
  169, 125, 183, 34, 81, 198, 219, 230, 93, 163, 182, 6, 4, 149, 60, 144,
  107, 204, 90, 35, 147, 40, 120, 112, 17, 160, 236, 217, 106, 190, 241, 126,
  88, 235, 102, 16, 173, 172, 44, 27, 176, 14, 252, 148, 255, 220, 66, 124,
  187, 105, 19, 76, 25, 53, 166, 103, 52, 48, 29, 228, 170, 237, 94, 69,
  79, 47, 99, 75, 2, 72, 20, 24, 54, 224, 138, 92, 208, 139, 85, 132,
  100, 175, 145, 229, 134, 104, 225, 233, 205, 116, 119, 63, 33, 185, 195, 30
)

private val encryptedStrings: Array<String> = (unpackStrings("", 'W'.code, 48) + unpackStrings("", 0x1a, 2)).toTypedArray()

/**
 * Cache indexed by the slot that decryptString derives, so every call's arguments must yield a
 * slot below 16.
 */
private val decryptedStrings = arrayOfNulls<String>(16)

private val LOG = Logger.getInstance(BackendAsyncActionHost::class.java)

private val CompositeIdWrapperGroupKey = Key.create<List<AnAction>>(decryptString(2060437668, 2060437587, 113200218483292L.toInt()))

suspend fun dumpUpdateSessionCaches(updateSession: SuspendingUpdateSession,
                                    session: ClientAppSession,
                                    converter: BackendActionConverter,
                                    options: BackendActionConverter.Options,
                                    targetGroup: ActionGroup?
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // Fetched once before the walk and used for actions that have neither a provider id nor a merge
  // id.
  val dynamicIdsHolder: DynamicActionsIdHolder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)
  val presentationSet = HashSet<String>()
  val childrenMap = HashMap<String, AnAction>()
  val presentationResult = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult = ArrayList<GroupIdAndChildrenModel>()
  val inlineActions = ArrayList<GroupIdAndChildrenModel>()

  // Separators, empty actions, composite wrappers and frontend-only actions are skipped before any
  // id is created for them.
  updateSession.visitCaches { action, key, result ->
    if (action is Separator || action is EmptyAction || action is CompositeIdWrapperGroup || (action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) {
      return@visitCaches
    }

    // Ids are resolved in a fixed order: provider id, then merge id, then an id from the holder.
    // The same action therefore keeps the same id across entries.
    val actionId = BackendActionIdProvider.getId(action, session)
                   ?: (action as? ActionWithMergeId)?.mergeId
                   ?: dynamicIdsHolder.getOrCreateId(action)

    when (key) {
      // This branch records the presentation and marks the id in presentationSet, so the later
      // pass does not compute it again. The return below only ends this entry when there are no
      // inline actions.
      decryptString(-399824990, 399812292, 70239495341406L.toInt()) -> {
        result as Presentation
        val presentationModel = result.toModel(action)
        presentationResult.add(ActionIdAndPresentationModel(actionId, presentationModel))
        presentationSet.add(actionId)
        val lastInlineVisiblePresentations = result.getClientProperty(ActionUtil.INLINE_ACTIONS) ?: return@visitCaches
        val children = lastInlineVisiblePresentations.mapNotNull { converter.createModel(it, options) }
        inlineActions.add(GroupIdAndChildrenModel(actionId, children))
      }
      decryptString(-399824989, -399803380, 70239495341406L.toInt()) -> {
        // Children the converter cannot model are dropped along with frontend-only ones, so the
        // list may be shorter than the cached one.
        val children = (result as List<AnAction>).mapNotNull {
          if ((it as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) null
          else converter.createModel(it, options)
        }
        childrenResult.add(GroupIdAndChildrenModel(actionId, children))
        // Keyed by id, so if two actions share an id, the later one wins for the presentation pass
        // and the target check.
        childrenMap[actionId] = action
      }
    }
  }

  // groups that got no cached presentation have theirs computed here
  coroutineScope {
    // Every id in childrenResult was stored in childrenMap in the same branch, so the lookup finds
    // an action. Presentations are computed concurrently. awaitAll keeps their order, and they are
    // appended after the cached ones.
    childrenResult.filter { !presentationSet.contains(it.id) }.map {
      async {
        val action = childrenMap[it.id]!!
        ActionIdAndPresentationModel(it.id, updateSession.presentationSuspend(action).toModel(action))
      }
    }.awaitAll().toCollection(presentationResult)
  }

  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, presentationResult, childrenResult, childrenMap)
  }

  return Triple(presentationResult, childrenResult, inlineActions)
}

private fun checkResultForTargetGroup(targetGroup: ActionGroup,
                                      session: ClientAppSession,
                                      presentations: List<ActionIdAndPresentationModel>,
                                      children: List<GroupIdAndChildrenModel>,
                                      childrenMap: HashMap<String, AnAction>) {

  // An empty result means the walk produced nothing for the group, so the error names the group's
  // class and id and the finer check is skipped.
  if (presentations.isEmpty() && children.isEmpty()) {
    val parentActionId = targetGroup.takeIf { it is CompositeIdWrapperGroup }
                           ?.let { (it as CompositeIdWrapperGroup).id }
                         ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(decryptString(896551488, -896553226, 50376567957684L.toInt()) + targetGroup::class.java.name + decryptString(896551489, -896551259, 50376567957684L.toInt()) + parentActionId)
    return
  }

  // A composite wrapper is checked through the actions it wraps; any other group stands alone.
  val targetGroups = targetGroup.takeIf { it is CompositeIdWrapperGroup }
                       ?.let { (it as CompositeIdWrapperGroup).actions }
                     ?: listOf(targetGroup)

  // Only group actions whose id has no entry in childrenMap are listed. Plain actions never appear
  // here.
  val missingChildrenPresentation = targetGroups.asSequence()
    .filterIsInstance<ActionGroup>()
    .mapNotNull { BackendActionIdProvider.getId(it, session).takeIf { id -> childrenMap[id] == null } }
    .joinToString(decryptString(896551495, 896557245, 50376567957684L.toInt()))

  if (missingChildrenPresentation.isNotEmpty()) {
    LOG.error(decryptString(896551492, 896542818, 50376567957684L.toInt()) + missingChildrenPresentation)
  }
}

// Splits a packed string table into its entries: each entry is prefixed by its length, the first length is given separately
private fun unpackStrings(packed: String, firstLength: Int, xorBase: Int): List<String> {
  val result = ArrayList<String>()
  var length = firstLength
  var start = 0
  while (true) {
    // The entry is read at the current offset; each later entry's length is the single character
    // just before it.
    val chars = packed.substring(start, start + length).toCharArray()
    for (i in chars.indices) {
      // The key cycles every seven characters and is combined with the per-table base.
      chars[i] = (chars[i].code xor (xorBase xor UNPACK_KEYS[i % 7])).toChar()
    }
    result.add(String(chars).intern())
    start += length
    // Stops once the offset reaches the end, so a length character at the very end is never read.
    if (start >= packed.length) break
    length = packed[start].code
    start++
  }
  return result
}

// Decrypts an entry of the string table on first use and caches the result
private fun decryptString(index: Int, seed: Int, salt: Int): String {
  // The low 16 bits of the xor select the slot, and the same arguments always give the same slot,
  // which lets the cache below answer repeated calls.
  val slot = (index xor salt xor 0x62f6) and 0xffff
  decryptedStrings[slot]?.let { return it }
  val chars = encryptedStrings[slot].toCharArray()
  // The first character's low byte picks a shift from the table, and that shift offsets both
  // running keys.
  val shift = STRING_KEY_TABLE[chars[0].code and 0xff]
  val mixed = seed xor salt
  // The even key starts from the low byte of seed xor salt and the odd key from the next byte,
  // each wrapped into 0..255. For example, a low byte of 16 with a shift of 20 gives -4, which
  // becomes 252.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) evenKey += 256
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) oddKey += 256
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // The next key is the old key rotated right by three bits within a byte, xored with the
      // character just decrypted. Each output character therefore depends on all earlier ones at
      // the same parity.
      evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
    } else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  // Interned and stored so later calls for this slot return the same instance without decrypting
  // again.
  val decrypted = String(chars).intern()
  decryptedStrings[slot] = decrypted
  return decrypted
}
