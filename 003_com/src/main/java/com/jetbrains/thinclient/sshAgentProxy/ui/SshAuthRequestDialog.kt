/*
 * Builds the dialog that asks whether a requesting process may use SSH authentication. It shows
 * the requester's pid and executable and offers a choice between ForwardingType.LocalAgent and
 * ForwardingType.SpecifiedKey, where the latter takes a key path. It also offers a
 * ProvideAccessType, plus a link that shows or hides the process tree or command line. Every edit
 * is bound to AuthDialogState through the Kotlin UI DSL, and that state changes only when
 * applyChangesToState runs DialogPanel.apply. The commandLineVisible property is shared: the link
 * flips it, and listeners then update the link text and the scroll pane. Labels are resolved from
 * a static string table and then looked up in PlatformFrontendSplitBundle.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A DialogBuilder whose content, buttons and title are all set up in the constructor. The caller
 * shows it and afterwards calls applyChangesToState to copy the user's choices into
 * authDialogState.
 */
class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo
) : DialogBuilder() {
  private val commandLineVisible = AtomicProperty(false)
  /**
   * Holds the inner DSL panel, not the wrapper with the scroll pane, because only the inner panel
   * carries the bindings that apply() writes back.
   */
  private val dialogPanel: DialogPanel

  init {
    // The first element is the BorderLayout wrapper shown as the dialog body; the second is kept
    // for applyChangesToState.
    val (panel, _dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
    dialogPanel = _dialogPanel
    setCenterPanel(panel)

    // Each button text and the title go through decryptString and then the message bundle.
    addCancelAction().setText(PlatformFrontendSplitBundle.message(decryptString(-1162024677, 1162041178, 54006080812848L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(decryptString(-1162024676, 1162050626, 54006080812848L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(decryptString(-1162024675, -1162042609, 54006080812848L.toInt())))
  }

  /**
   * Writes the bound field values back into authDialogState, namely forwardingType,
   * connectionParams.keyPath and accessType. Until this call the state keeps its old values,
   * whatever the user typed.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  /**
   * Returns the wrapper that goes into the dialog, paired with the inner DialogPanel that owns the
   * bindings.
   */
  private fun createAuthRequestPanel(
    authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo
  ): Pair<JPanel, DialogPanel> {
    val dialogPanel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(decryptString(-427576198, 427566600, 103595038763615L.toInt())))
      }
      panel {
        // An anonymous subclass with no overrides, so the pid and executable rows use the default
        // IntelliJ spacing values.
        val spacingConfiguration = object : IntelliJSpacingConfiguration() {}
        customizeSpacingConfiguration(spacingConfiguration) {
          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(-1258875966, -1258870714, 19504705359333L.toInt()))).gap(RightGap.SMALL)
            label("${requesterProcess.pid}")
          }
          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(1716458557, -1716484648, 108660956121605L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }
      // The group is bound at its end to connectionParams.forwardingType. Each radio button
      // carries its ForwardingType value, so selecting one sets that enum.
      buttonsGroup("") {
        row {
          radioButton(PlatformFrontendSplitBundle.message(decryptString(536279518, 536268748, 16045461546979L.toInt())), ForwardingType.LocalAgent)
            .gap(RightGap.SMALL)

          icon(AllIcons.General.ContextHelp)
            .applyToComponent {
              toolTipText = PlatformFrontendSplitBundle.message(decryptString(853969697, 853998707, 41046148470045L.toInt()))
            }
        }
        row {
          val keyPathRadioButton = radioButton(
            PlatformFrontendSplitBundle.message(decryptString(1485045103, 1485029450, 101724815369052L.toInt())),
            ForwardingType.SpecifiedKey
          ).gap(RightGap.SMALL)

          // The field's text is bound to connectionParams.keyPath and, when empty, shows the
          // auto-detected path as a hint.
          val cell = textFieldWithBrowseButton(
            PlatformFrontendSplitBundle.message(decryptString(1485045096, 1485019117, 101724815369052L.toInt()))
          )
            .align(AlignX.FILL)
            .onChanged {
              // Any edit selects the key-path radio button, so typed text always makes
              // SpecifiedKey the choice and switches on the check below.
              keyPathRadioButton.selected(true)
            }
            .validationOnApply { it ->
              if(keyPathRadioButton.component.isSelected) {
                validateKeyPathInput(it.text, authDialogState.connectionParams.autodetectedKeyPath)
              } else {
                null
              }
            }
            .bindText(authDialogState.connectionParams::keyPath)

          // Reads the auto-detected path on the IO dispatcher and leaves early when it is null, so
          // no hint is set.
          coroutineScope.launch(Dispatchers.IO) {
            // show the detected key path as a hint in the empty field
            val autodetectedKeyPath = authDialogState.connectionParams.autodetectedKeyPath ?: return@launch
            // The hint is written on the EDT because Swing components must be changed on the event
            // dispatch thread. The cast skips the update if the field is not a JBTextField.
            withContext(Dispatchers.EDT) {
              (cell.component.textField as? JBTextField)?.emptyText?.text = autodetectedKeyPath
            }
          }
        }
      }.bind(
        authDialogState.connectionParams::forwardingType.toMutableProperty(),
        ForwardingType::class.java
      )

      // The combo box lists all ProvideAccessType entries. toNullableProperty adapts the non-null
      // accessType to the nullable item binding that bindItem expects.
      row(PlatformFrontendSplitBundle.message(decryptString(1174936451, -1174934494, 5509268096393L.toInt()))) {
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::accessType.toNullableProperty())
      }.topGap(TopGap.SMALL)
      row {
        // Clicking flips commandLineVisible; the afterChange listener then swaps the link text
        // through getLinkText.
        link(getLinkText()) { commandLineVisible.set(!commandLineVisible.get()) }
          .applyToComponent {
            commandLineVisible.afterChange { text = getLinkText() }
          }
      }
    }
    val panel = JPanel(BorderLayout()).apply {
      add(dialogPanel, decryptString(-2002778209, 2002753097, 117138645834161L.toInt()))

      // Shows processTree when present, otherwise fullCommandLine. Word wrapping is on only for
      // the command line, so the lines of a tree are never wrapped.
      val commandLineTextArea = JTextArea(requesterProcess.processTree ?: requesterProcess.fullCommandLine).apply {
        lineWrap = requesterProcess.processTree == null
        wrapStyleWord = requesterProcess.processTree == null
        rows = 5
        isEditable = false
      }

      val scrollPane = ScrollPaneFactory.createScrollPane(commandLineTextArea, true)
      scrollPane.apply {
        // Starts hidden to match the property's initial false.
        isVisible = commandLineVisible.get()
        commandLineVisible.afterChange { value ->
          val window = SwingUtilities.windowForComponent(scrollPane)
          // The toggle takes effect only when the dialog window exists and is showing.
          if (window != null && window.isShowing) {
            isVisible = value
            revalidate()

            window.revalidate()
            // Keeps the width and sets the height to the preferred height, so the window grows
            // when the text appears and shrinks when it is hidden.
            window.setSize(window.width, window.preferredSize.height)
          }
        }
        // A tree gets a horizontal scroll bar when needed, while the wrapped command line never
        // needs one.
        horizontalScrollBarPolicy = if (requesterProcess.processTree == null) ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER else ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
        verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
      }

      add(scrollPane, decryptString(-2002778223, 2002751075, 117138645834161L.toInt()))
      // A minimum width of 450; the -1 height leaves no meaningful height minimum.
      minimumSize = Dimension(450, -1)
    }

    return Pair(panel, dialogPanel)
  }

  /**
   * Returns null when the path is acceptable and a ValidationInfo error otherwise. For example, an
   * input naming an existing key file returns null, while a missing file returns the error.
   * Path.of throws InvalidPathException for text the default file system cannot parse, and nothing
   * here catches it.
   */
  private fun validateKeyPathInput(path: String, autoDetectedKeyPath: String?): ValidationInfo? {
    // an empty input falls back to the auto-detected key
    if (path.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath))) {
      return null
    }
    return if (Files.exists(Path.of(path)))
      null
    else
      ValidationInfo(PlatformFrontendSplitBundle.message(decryptString(-317744085, -317743012, 30271247237640L.toInt())))
  }

  private fun getLinkText() = if (!commandLineVisible.get())
    PlatformFrontendSplitBundle.message(decryptString(544947597, 544950755, 20649657820090L.toInt()))
  else
    PlatformFrontendSplitBundle.message(decryptString(544947596, -544956750, 20649657820090L.toInt()))

  companion object {
    // Both arrays have 35 slots and share the same slot indices.
    private val encodedStrings: Array<String?>
    // Starts all null and is filled lazily by decryptString, one slot per first request.
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(35)
      val count = unpackStrings("", 14, 70, strings, 0)
      // Starts at the index the first call returned, so both blobs fill one shared table in
      // sequence.
      unpackStrings("", 11, 95, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(35)
    }

    // Splits a blob of length-prefixed segments into the encoded string table.
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var segmentLength = firstLength
      var index = -1
      while (true) {
        // index starts at -1, so the first segment begins at 0. After each segment index points at
        // its length character, and this increment skips that character.
        index++
        val chars = blob.substring(index, index + segmentLength).toCharArray()
        var position = 0
        do {
          // The mask cycles with a period of 7 over positions inside the segment and restarts at 0
          // for each segment.
          val mask = when (position % 7) {
            0 -> 22
            1 -> 6
            2 -> 52
            3 -> 75
            4 -> 12
            5 -> 14
            else -> 20
          }
          // Each character is XORed with the call's key combined with the positional mask.
          chars[position] = (chars[position].code xor (key xor mask)).toChar()
          position++
        } while (position < chars.size)
        target[count++] = String(chars).intern()
        index += segmentLength
        if (index >= blob.length) {
          return count
        }
        // The character right after a segment gives the next segment's length.
        segmentLength = blob[index].code
      }
    }

    // Resolves an entry of the encoded string table, caching the result.
    private fun decryptString(id: Int, salt: Int, seed: Int): String {
      // The slot is the low 16 bits of id, seed and a constant XORed together, so different
      // argument triples can resolve to the same entry.
      val slot = (id xor seed xor 0xffffde28.toInt()) and 0xffff
      // Returns the cached string, so each slot is worked out at most once.
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the entry's first character selects an offset from a 256-entry table, with
      // 255 falling to the else branch.
      val offset = when (chars[0].code and 0xff) {
        0 -> 158; 1 -> 164; 2 -> 175; 3 -> 109; 4 -> 165; 5 -> 248; 6 -> 189; 7 -> 156
        8 -> 61; 9 -> 76; 10 -> 120; 11 -> 236; 12 -> 192; 13 -> 240; 14 -> 90; 15 -> 112
        16 -> 179; 17 -> 124; 18 -> 78; 19 -> 244; 20 -> 35; 21 -> 159; 22 -> 137; 23 -> 167
        24 -> 19; 25 -> 102; 26 -> 63; 27 -> 199; 28 -> 195; 29 -> 56; 30 -> 155; 31 -> 32
        32 -> 225; 33 -> 174; 34 -> 71; 35 -> 186; 36 -> 97; 37 -> 241; 38 -> 0; 39 -> 31
        40 -> 66; 41 -> 243; 42 -> 130; 43 -> 30; 44 -> 190; 45 -> 88; 46 -> 95; 47 -> 193
        48 -> 47; 49 -> 250; 50 -> 58; 51 -> 33; 52 -> 121; 53 -> 206; 54 -> 129; 55 -> 215
        56 -> 12; 57 -> 83; 58 -> 107; 59 -> 254; 60 -> 99; 61 -> 123; 62 -> 249; 63 -> 14
        64 -> 214; 65 -> 13; 66 -> 210; 67 -> 146; 68 -> 169; 69 -> 75; 70 -> 185; 71 -> 209
        72 -> 166; 73 -> 116; 74 -> 222; 75 -> 11; 76 -> 144; 77 -> 73; 78 -> 28; 79 -> 204
        80 -> 16; 81 -> 212; 82 -> 84; 83 -> 34; 84 -> 40; 85 -> 103; 86 -> 10; 87 -> 255
        88 -> 173; 89 -> 138; 90 -> 161; 91 -> 153; 92 -> 171; 93 -> 151; 94 -> 235; 95 -> 125
        96 -> 152; 97 -> 37; 98 -> 110; 99 -> 115; 100 -> 85; 101 -> 1; 102 -> 119; 103 -> 251
        104 -> 5; 105 -> 198; 106 -> 136; 107 -> 96; 108 -> 218; 109 -> 4; 110 -> 168; 111 -> 177
        112 -> 160; 113 -> 17; 114 -> 67; 115 -> 43; 116 -> 86; 117 -> 23; 118 -> 172; 119 -> 150
        120 -> 82; 121 -> 101; 122 -> 20; 123 -> 213; 124 -> 51; 125 -> 229; 126 -> 145; 127 -> 113
        128 -> 52; 129 -> 77; 130 -> 207; 131 -> 237; 132 -> 2; 133 -> 157; 134 -> 178; 135 -> 94
        136 -> 70; 137 -> 217; 138 -> 220; 139 -> 162; 140 -> 180; 141 -> 53; 142 -> 181; 143 -> 111
        144 -> 149; 145 -> 24; 146 -> 46; 147 -> 55; 148 -> 230; 149 -> 188; 150 -> 253; 151 -> 118
        152 -> 127; 153 -> 228; 154 -> 131; 155 -> 108; 156 -> 139; 157 -> 62; 158 -> 27; 159 -> 41
        160 -> 18; 161 -> 202; 162 -> 74; 163 -> 246; 164 -> 170; 165 -> 224; 166 -> 8; 167 -> 201
        168 -> 68; 169 -> 203; 170 -> 239; 171 -> 72; 172 -> 142; 173 -> 79; 174 -> 45; 175 -> 223
        176 -> 98; 177 -> 141; 178 -> 3; 179 -> 226; 180 -> 42; 181 -> 92; 182 -> 238; 183 -> 245
        184 -> 176; 185 -> 87; 186 -> 242; 187 -> 6; 188 -> 39; 189 -> 194; 190 -> 50; 191 -> 93
        192 -> 15; 193 -> 81; 194 -> 133; 195 -> 233; 196 -> 80; 197 -> 247; 198 -> 59; 199 -> 100
        200 -> 148; 201 -> 105; 202 -> 117; 203 -> 48; 204 -> 232; 205 -> 134; 206 -> 191; 207 -> 21
        208 -> 9; 209 -> 54; 210 -> 44; 211 -> 140; 212 -> 227; 213 -> 25; 214 -> 197; 215 -> 36
        216 -> 221; 217 -> 7; 218 -> 126; 219 -> 154; 220 -> 60; 221 -> 64; 222 -> 114; 223 -> 252
        224 -> 26; 225 -> 234; 226 -> 196; 227 -> 122; 228 -> 143; 229 -> 104; 230 -> 128; 231 -> 69
        232 -> 211; 233 -> 29; 234 -> 135; 235 -> 208; 236 -> 49; 237 -> 187; 238 -> 231; 239 -> 89
        240 -> 163; 241 -> 219; 242 -> 132; 243 -> 216; 244 -> 106; 245 -> 22; 246 -> 147; 247 -> 38
        248 -> 205; 249 -> 65; 250 -> 182; 251 -> 57; 252 -> 183; 253 -> 184; 254 -> 200
        else -> 91
      }
      val mixed = salt xor seed
      // Both keys subtract the offset from one byte of salt xor seed and wrap into 0..255. For
      // example, a low byte of 10 with offset 30 gives -20, then 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character its key is rotated right by
      // 3 within 8 bits and XORed with the newly produced character, so every later key depends on
      // the characters before it.
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        } else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }
}
