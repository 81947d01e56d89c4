/*
 * Converts a NewItemSimplePopupPanel into a remote UI model. It walks the panel's Swing tree
 * depth-first, converts each component with toBeModel, flattens the model descendants, and takes
 * the first text box and the first tree grid. Depending on which it finds, it returns the text box
 * alone, a label, the tree grid alone, or both stacked in a vertical grid. Enter in the text box
 * and a double-click on the tree both run the panel's applyAction, and up/down shortcuts in the
 * text box move the tree selection with wrap-around. The companion object supplies the label's
 * message key from a lookup table and a cache that is filled on demand.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

@Suppress("UnstableApiUsage")
internal class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {

  /**
   * Every shortcut and double-click handler is registered with the given lifetime, so the handlers
   * end when it does.
   */
  override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    val descendants = TreeTraverse
      .descendantsDfs(component) { it.components.filterIsInstance<JComponent>().asSequence() }
      .map { it.toBeModel(trackOptions, lifetime).descendants() }
      .flatten()

    val nameTextbox = descendants.filterIsInstance<BeTextBox>().firstOrNull()
    nameTextbox?.apply {
      // The null-safe set leaves the box unchanged when it has no validation style property.
      validationStyle?.set(ValidationStyle.InnerBorder)
    }
    val treeGrid = descendants.filterIsInstance<BeTreeGrid>().firstOrNull()

    // The text box is null when conversion produced no text box, and then no Enter handler is
    // installed.
    val textBoxWithAction = nameTextbox?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
      component.applyAction.consume(null)
    }

    // If the collection has only the root, return initial textbox-only panel
    val isTreeEmpty = treeGrid != null &&
                      (treeGrid.fakeRoot.children.isEmpty() || treeGrid.fakeRoot.children.size == 1)
    // With no tree grid, or at most one child under its fake root, only the text box is shown; if
    // there is no text box either, a label with a bundle message is returned.
    if (treeGrid == null || isTreeEmpty) {
      return textBoxWithAction ?: label(SplitBackendBundle.message(decodeString(1887235424, 1887213821, 23938260483841L.toInt())))
    }

    // A tree without a name box is returned as-is, with no keyboard navigation or double-click
    // action.
    if (textBoxWithAction == null) return treeGrid

    treeGrid.apply {
      // Keeps the selected line in view, since the shortcuts below change the selection while
      // focus stays in the text box.
      configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)

    }

    // Snapshot taken once when the model is built; lines added later are not reached by the
    // shortcuts.
    val treeGridLines = treeGrid.descendantsOfType<BeTreeGridLine>().toList()

    textBoxWithAction.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
      val selectedCellIndex = treeGridLines.indexOfFirst { it.isSelected.value }
      if (selectedCellIndex < 0) return@withCustomShortcut

      treeGridLines[selectedCellIndex].isSelected.value = false
      val newIndex = if (selectedCellIndex == 0) treeGridLines.size - 1 else selectedCellIndex - 1
      treeGridLines[newIndex].isSelected.value = true
    }.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
      val selectedCellIndex = treeGridLines.indexOfFirst { it.isSelected.value }
      if (selectedCellIndex < 0) return@withCustomShortcut

      treeGridLines[selectedCellIndex].isSelected.value = false
      val newIndex = if (selectedCellIndex == treeGridLines.size - 1) 0 else selectedCellIndex + 1
      treeGridLines[newIndex].isSelected.value = true
    }

    // Double-clicking applies the same action as Enter.
    val treeWithAction = treeGrid.withDoubleClick(lifetime) {
      component.applyAction.consume(null)
    }

    return verticalGrid {
      row { textBoxWithAction }
      row { treeWithAction }
    }
  }

  companion object {
    // Per-string key chosen by the first character of an encoded entry
    private val STRING_KEYS = intArrayOf(
      37, 153, 88, 62, 128, 149, 27, 203, 151, 36,
      10, 123, 31, 115, 52, 72, 82, 14, 239, 187,
      25, 11, 176, 216, 99, 102, 21, 250, 179, 79,
      91, 59, 39, 32, 78, 190, 34, 210, 201, 194,
      113, 97, 195, 96, 181, 156, 73, 198, 178, 146,
      65, 122, 18, 150, 148, 64, 136, 2, 186, 188,
      15, 168, 154, 240, 196, 158, 68, 197, 161, 104,
      241, 177, 182, 199, 129, 117, 204, 244, 33, 224,
      147, 46, 66, 255, 126, 42, 232, 180, 164, 80,
      170, 28, 145, 38, 6, 172, 236, 127, 90, 208,
      111, 137, 163, 56, 206, 70, 185, 84, 254, 83,
      152, 226, 120, 69, 5, 19, 220, 142, 50, 43,
      175, 124, 57, 74, 228, 61, 35, 54, 16, 140,
      205, 249, 60, 219, 20, 200, 47, 225, 214, 229,
      183, 98, 1, 233, 242, 55, 189, 125, 103, 110,
      7, 41, 211, 77, 173, 252, 238, 251, 100, 58,
      67, 76, 139, 45, 162, 48, 253, 166, 221, 40,
      12, 106, 207, 130, 143, 134, 245, 92, 155, 51,
      119, 234, 29, 160, 213, 108, 165, 157, 191, 26,
      132, 89, 248, 105, 75, 112, 53, 223, 107, 171,
      193, 63, 94, 85, 9, 93, 3, 144, 222, 209,
      235, 227, 95, 135, 121, 174, 184, 141, 22, 169,
      192, 218, 237, 8, 159, 114, 87, 133, 86, 44,
      13, 212, 49, 23, 167, 30, 246, 116, 17, 0,
      109, 131, 231, 24, 230, 118, 4, 101, 71, 247,
      138, 81, 243, 217, 215, 202
    )

    /**
     * Holds up to eleven raw entries unpacked in init; decodeString reads them by index.
     */
    private val encodedStrings: Array<String?>
    /**
     * Parallel cache; an entry stays null until decodeString first fills it.
     */
    private val decodedStrings: Array<String?>

    init {
      // Unpacks the length-prefixed string table from two blobs
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var segmentLength = 9
      var position = -1
      var blobKey = 83
      var lastBlob = false
      // Each pass XORs one segment with blobKey combined with a mask that cycles every seven
      // characters and stores the result. It then reads the next segment's length from the
      // character that follows. When the first blob is used up, the loop switches once to a second
      // blob with its own key and starting length, and stops after that.
      while (true) {
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        for (index in chars.indices) {
          val mask = when (index % 7) {
            0 -> 104
            1 -> 86
            2 -> 74
            3 -> 109
            4 -> 14
            5 -> 22
            else -> 18
          }
          chars[index] = (chars[index].code xor (blobKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < blobLength) {
          segmentLength = blob[position].code
          continue
        }
        if (lastBlob) break
        blob = ""
        blobLength = blob.length
        segmentLength = 2
        position = -1
        blobKey = 117
        lastBlob = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    // Decodes and caches the table entry selected by the given arguments
    private fun decodeString(first: Int, second: Int, seed: Int): String {
      // The index is the low 16 bits of three XORed values and must fall within the eleven slots,
      // or the array access throws.
      val index = (first xor seed xor 0xffffd265.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // STRING_KEYS has 256 entries, so any low byte of the first character is a valid index.
        val key = STRING_KEYS[chars[0].code and 0xff]
        val mixed = second xor seed
        // There are two running keys, one for even and one for odd positions. They start from the
        // low and high bytes of second xor seed, minus the base key, wrapped into 0..255.
        var evenKey = (mixed and 0xff) - key
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - key
        if (oddKey < 0) {
          oddKey += 256
        }
        // After each character is XORed, its key is rotated right by three within a byte and mixed
        // with the decoded character. Each output therefore depends on every earlier output of the
        // same parity.
        for (i in chars.indices) {
          val c = chars[i]
          if (i % 2 == 0) {
            chars[i] = (c.code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (c.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same index skip decoding.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
