/*
 * Turns Swing components into their remote UI model counterparts by copying visibility, enabled
 * state, focus, tooltip, borders, margins, size limits and label text onto a BeControl. Border
 * conversion leads into the margin helpers, which descale JBInsets and drop empty insets, and
 * setTextFrom goes through processMnemonic before storing text. Helpers also send synthetic clicks
 * through IdeEventQueue and test whether a component sits in a modal or settings-like window. A
 * few string literals come from a private lookup: decodeString fills the decodedStrings cache from
 * encodedStrings on first use.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.MemberResolver
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext

import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

import org.jetbrains.annotations.Nls

object ComponentConverterUtil {
  // Encoded string table, filled once and decoded lazily by decodeString
  private val encodedStrings: Array<String?> = run {
    val strings = arrayOfNulls<String>(20)
    val charKeys = intArrayOf(108, 122, 10, 120, 63, 81, 73)
    var count = 0
    var data = ""
    var length = data.length
    var chunkLength = 6
    var key = 10
    var index = -1
    var lastBlock = false
    while (true) {
      index++
      val chars = data.substring(index, index + chunkLength).toCharArray()
      var j = 0
      do {
        // Each character is XORed with the block key combined with one of seven per-position keys,
        // cycling by position modulo 7.
        chars[j] = (chars[j].code xor (key xor charKeys[j % 7])).toChar()
        j++
      } while (j < chars.size)
      strings[count++] = String(chars).intern()
      index += chunkLength
      if (index < length) {
        // After a chunk, the character at the current position gives the length of the next chunk.
        chunkLength = data[index].code
        continue
      }
      if (lastBlock) break
      lastBlock = true
      data = ""
      length = data.length
      chunkLength = 33
      key = 33
      index = -1
    }
    strings
  }

  /**
   * Cache with the same 20 slots as encodedStrings; a slot is written the first time decodeString
   * resolves it and reused afterwards.
   */
  private val decodedStrings: Array<String?> = arrayOfNulls(20)

  /**
   * Holds 256 entries, so any low byte of a character is a valid index.
   */
  private val decodeShifts = intArrayOf(
    24, 209, 68, 100, 95, 117, 242, 91, 80, 247,
    89, 49, 195, 78, 2, 243, 48, 96, 124, 227,
    21, 77, 215, 228, 232, 59, 177, 136, 17, 248,
    0, 179, 33, 37, 62, 249, 8, 76, 128, 29,
    189, 213, 132, 173, 93, 208, 43, 88, 138, 130,
    90, 139, 53, 156, 198, 99, 25, 219, 69, 9,
    161, 109, 56, 111, 38, 120, 71, 205, 196, 11,
    115, 150, 126, 212, 240, 20, 246, 67, 216, 188,
    15, 171, 244, 185, 64, 181, 172, 222, 186, 182,
    4, 220, 107, 73, 72, 197, 218, 255, 70, 27,
    245, 223, 193, 98, 231, 116, 119, 66, 163, 110,
    233, 165, 140, 194, 42, 239, 175, 83, 22, 102,
    180, 229, 146, 30, 19, 18, 51, 241, 39, 26,
    238, 79, 50, 155, 211, 81, 202, 200, 105, 170,
    226, 7, 54, 190, 169, 114, 35, 160, 183, 23,
    34, 133, 204, 45, 57, 143, 97, 44, 84, 14,
    207, 16, 74, 101, 149, 203, 121, 10, 75, 221,
    206, 40, 125, 250, 6, 187, 129, 237, 47, 122,
    254, 135, 176, 36, 145, 154, 92, 63, 234, 201,
    131, 153, 134, 5, 251, 108, 55, 123, 118, 82,
    113, 158, 142, 147, 103, 112, 41, 13, 58, 104,
    252, 94, 86, 210, 87, 184, 159, 235, 178, 164,
    253, 167, 52, 12, 141, 236, 192, 225, 230, 217,
    174, 61, 65, 157, 1, 31, 166, 3, 191, 168,
    127, 28, 32, 137, 152, 224, 148, 60, 162, 85,
    214, 144, 151, 199, 46, 106
  )

  /**
   * Copies the four basic Swing states onto the control. A hidden component maps to
   * invisibleState, so a caller can pass a different ControlVisibility value than Hidden.
   */
  fun BeControl.initDefaultProperties(
    component: JComponent,
    invisibleState: ControlVisibility = ControlVisibility.Hidden
  ) {
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  /**
   * Reads only this component's own visibility flag, not its ancestors'.
   */
  fun Component.getControlVisibility(
    invisibleState: ControlVisibility = ControlVisibility.Hidden
  ): ControlVisibility = if (isVisible) ControlVisibility.Visible else invisibleState

  /**
   * Only all four sides at exactly zero count as empty; negative insets count as non-empty.
   */
  fun Insets.isEmpty(): Boolean = left == 0 && top == 0 && right == 0 && bottom == 0

  /**
   * Empty insets return the receiver unchanged, so no margin wrapper is added. JBInsets hold
   * scaled values and are descaled first; plain Insets are passed through as they are.
   */
  fun BeControl.withMargin(insets: Insets): BeControl = when {
    insets.isEmpty() -> this
    else -> {
      val margin = if (insets is JBInsets) {
        BeMarginsBuilder.margin(
          BeUtil.descale(insets.left),
          BeUtil.descale(insets.top),
          BeUtil.descale(insets.right),
          BeUtil.descale(insets.bottom)
        )
      }
      else {
        BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom)
      }
      withMargin(margin)
    }
  }

  /**
   * Copies the raw values with no descaling, unlike withMargin.
   */
  fun Insets.toBeMargin(): BeMargin = BeMarginsBuilder.margin(left, top, right, bottom)

  fun String.toBeLabel(): BeLabel = BeLabel(false).apply {
    this.text.set(this@toBeLabel)
  }

  /**
   * Toolbars and editors never get their border converted, JTree only skips it inside a scroll
   * pane, and any other component skips it only when it is invisible inside a tree grid.
   */
  private fun Component.doNotConvertBorder(conversionContext: BeConversionContext) = when {
    this is ActionToolbar -> true
    this is EditorComponentImpl -> true // Do not convert border for editors
    this is JTree -> conversionContext == BeConversionContext.SCROLL_PANE
    else -> !isVisible && conversionContext == BeConversionContext.TREE_GRID
  }

  /**
   * Skipped components and components with no border return the receiver. A titled border becomes
   * a BeTitledBorder. Any other border becomes a margin from its insets, so empty insets add
   * nothing.
   */
  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (component.doNotConvertBorder(conversionContext)) return this
    val border = component.border ?: return this
    return when (border) {
      is IdeaTitledBorder -> withBorder(
        BeTitledBorder(
          border.title, border.insideInsets.left, border.outsideInsets.toBeMargin()
        )
      )

      is NamedBorder -> {
        when (border.name) {
          // These returns leave the whole function, so status bar widget borders add neither a
          // border nor a margin.
          JBUI.CurrentTheme.StatusBar.Widget.borderName() -> return this
          JBUI.CurrentTheme.StatusBar.Widget.iconBorderName() -> return this
        }
        withMargin(border.getBorderInsets(component))
      }

      else -> {
        withMargin(border.getBorderInsets(component))
      }
    }
  }

  /**
   * Size limits are copied only for popups and tree grids; every other context ignores them.
   */
  private fun BeConversionContext.shouldConvertSizeConstraints() =
    this == BeConversionContext.POPUP || this == BeConversionContext.TREE_GRID

  /**
   * Preferred, then maximum, then minimum size are applied, each only if it was set explicitly on
   * the component and both sides are positive. For example, an explicit preferred size of 0x30 is
   * skipped.
   */
  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
    fun Dimension.isNotEmpty(): Boolean = width > 0 && height > 0

    return when {
      !conversionContext.shouldConvertSizeConstraints() -> this
      else -> this@withSizeConstraints
        .let { if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) it.withPreferredSize(component.preferredSize.width, component.preferredSize.height) else it }
        .let { if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) it.withMaxSize(component.maximumSize.width, component.maximumSize.height) else it }
        .let { if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) it.withMinSize(component.minimumSize.width, component.minimumSize.height) else it }
    }
  }

  /**
   * processMnemonic runs first and may set shortcutIndex. Rich text gets the foreground only when
   * it is not a look-and-feel default. Labels get plain text, and any other text type is left
   * without text.
   */
  internal fun BeAbstractText.setTextFrom(
    @Nls text: String?,
    currentForeground: Color? = null,
    mnemonicIndex: Int = -1
  ) {
    val newText = processMnemonic(text, mnemonicIndex)
    when (this) {
      is BeRichText -> {
        this.text.set(newText.toRichText(currentForeground.getCustomForeground()))
      }
      is BeLabel -> {
        this.text.set(newText)
      }
    }
  }

  /**
   * Null text becomes an empty string. Text with the looked-up prefix, matched ignoring case, is
   * returned unchanged and shortcutIndex is not touched.
   */
  private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int): String {
    var newText = text ?: ""
    if (newText.startsWith(decodeString(1217091542, -1217070770, -1217089704), ignoreCase = true)) {
      return newText
    }
    // With no index given, the index is taken from the text and the text is kept as is. With an
    // explicit index, mnemonic markers are removed from the text and the given index is used.
    val newMnemonicIndex = if (mnemonicIndex < 0) {
      UIUtil.getDisplayMnemonicIndex(newText)
    }
    else {
      newText = UIUtil.removeMnemonic(newText)
      mnemonicIndex
    }
    this.shortcutIndex.set(newMnemonicIndex)
    return newText
  }

  /**
   * Colors marked UIResource are look-and-feel defaults and map to null, so only explicitly set
   * colors are forwarded.
   */
  internal fun Color?.getCustomForeground(): Color? = if (this is UIResource) null else this

  /**
   * Falls back to the dataId text when controlId is empty, and to an empty string when dataId is
   * unset too.
   */
  internal fun BeControl.getControlOrDataId(): String = controlId.value.ifEmpty {
    dataId.valueOrNull?.toString() ?: ""
  }

  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    // Clicks land at the center of the bounds, or at (0,0) when no bounds are given.
    val point = bounds?.getCenter() ?: Point()

    // The event time comes from a reflectively resolved call
    val arguments = MemberResolver.emptyArgs()
    val method: Method = MemberResolver.methodOf(2952299484158972404L, 76457998494001L)
    val eventTime = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflective wrapper so that the invoked method's own exception reaches the
      // caller.
      throw e.targetException
    }

    val syntheticClickEvent = ClickListener.SyntheticClickEvent(
      this, eventTime, 1024, point.x, point.y, clickCount, false, 1
    )

    IdeEventQueue.getInstance().dispatchEvent(syntheticClickEvent)
  }

  /**
   * Checks run in order: no component or no window gives false, then a modal window chain, then
   * the settings host flag, then the looked-up marker property.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) {
      return false
    }

    val activeWindow = SwingUtilities.getWindowAncestor(component)
                       ?: return false

    if (isWindowOrItsAncestorModal(activeWindow)) {
      return true
    }

    val rootPane = (activeWindow as? RootPaneContainer)?.getRootPane()
    // The property must equal Boolean true; any other value, or a missing root pane, does not
    // count.
    val hostComponentInSettings = rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
    if (hostComponentInSettings) {
      return true
    }

    val hasMarkerProperty = (activeWindow as? RootPaneContainer)?.getRootPane()
      ?.getClientProperty(decodeString(-333643620, -333613491, 333641744)) != null
    return hasMarkerProperty
  }

  /**
   * Walks the owner chain recursively; a window with no owner ends the walk with false.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    return when {
      window is Dialog && window.isModal -> true
      else -> window.owner?.let { isWindowOrItsAncestorModal(it) } ?: false
    }
  }

  private fun decodeString(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits are kept, and the result must fall within the 20 table slots.
    val index = (id xor key xor 0xfffff89e.toInt()) and 0xffff
    if (decodedStrings[index] == null) {
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = decodeShifts[chars[0].code and 0xff]
      val mixed = seed xor key
      // The even and odd keys come from the low and second bytes of seed xor key, minus the shift,
      // wrapped into 0..255. For example, a low byte of 10 and a shift of 24 give -14, which wraps
      // to 242.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Each key is rotated and mixed with the character just decoded, so characters must be
          // processed in order and the two parities use separate key chains.
          evenKey = ((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code and 0xff
        }
      }
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }
}
