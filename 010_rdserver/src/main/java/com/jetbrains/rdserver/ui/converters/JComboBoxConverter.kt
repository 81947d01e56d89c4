/*
 * Turns a Swing JComboBox into a Be model control that a remote UI can show and drive. Editable
 * boxes become an editor combo box, and all other boxes become a plain combo box. convert builds
 * that model and then copies the enabled flag. It tracks the default properties and one named
 * property whose values set the validation state, and it may wrap the result in an empty border.
 * Selections made on the model side are written back into the Swing box between the optional
 * beforeModelChange and afterModelChange hooks. For non-editable boxes, a list data listener
 * rebuilds the items for as long as the lifetime lives.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/**
 * T is the Swing box's item type; only isEditable decides which Be control is produced.
 */
class JComboBoxConverter <T> : RdConverter<JComboBox<T>> {
    /**
     * The model is built first so that the trackers below have a target; the result is either that
     * model or its bordered wrapper.
     */
    override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        val feedbackModel: BeControlWithValidationOnProperty = if (component.isEditable) {
            getEditable(component, lifetime, trackOptions)
        } else {
            getNonEditable(component, lifetime, trackOptions)
        }

        // The enabled flag is copied once here; later changes are left to the default property
        // tracker.
        feedbackModel.enabled.set(component.isEnabled)
        ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, feedbackModel, lifetime)
        // The tracked value is compared with two strings from decryptString: one match sets an
        // error result, the other a warning, and null sets passed. Any other value matches no
        // branch and keeps the previous validation result.
        ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, decryptString(-667947794, -667975143, 71975729913796L.toInt()), trackOptions, lifetime) {
            when (it) {
                decryptString(922802204, 922805301, 20808193764146L.toInt()) -> {
                    feedbackModel.validationResult.set(ValidationResult(ValidationStates.validationError))
                }

                decryptString(922802195, -922810989, 20808193764146L.toInt()) -> {
                    feedbackModel.validationResult.set(ValidationResult(ValidationStates.validationWarning))
                }

                null -> {
                    feedbackModel.validationResult.set(ValidationResult(ValidationStates.validationPassed))
                }
            }
        }

        // Only a client property that is Boolean true adds the border. A missing or non-Boolean
        // value gives null from the safe cast, which is not equal to true, so the bare model is
        // returned.
        if(component.getClientProperty(decryptString(-667947799, 667972522, 71975729913796L.toInt())) as? Boolean == true) {
            return feedbackModel.withBorder(BeEmptyBorder())
        }
        return feedbackModel
    }

    /**
     * Items are rendered before the editor. The Swing editor's own component, converted to a
     * model, becomes the typing part of the BeEditorComboBox.
     */
    private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
        val items = convertEditableItems(component, trackOptions, lifetime)
        val editorBeComponent = component.editor.editorComponent.toBeModel(trackOptions, lifetime)
        val editableComboBox = BeEditorComboBox(editorBeComponent).apply {
            this@apply.values.addAll(items)
            this@apply.validationStyle.set(ValidationStyle.Border)

            // This handler runs whether or not trackOptions.modelChangeTrack is set, unlike the
            // one in getNonEditable. Each index arriving from the model side is assigned to the
            // Swing box as it comes.
            selectedIndex.change.advise(lifetime) {
                trackOptions.beforeModelChange?.invoke()
                component.selectedIndex = it
                trackOptions.afterModelChange?.invoke()
            }
        }
        return editableComboBox
    }

    /**
     * items is a var so that the list data listener can replace it. The selection callback reads
     * it through the closure and therefore always indexes into the latest list.
     */
    private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
        var items = convertNonEditableItems(component, trackOptions, lifetime)

        // If selectedIndex is -1 on a three-item list, getOrNull(-1) gives null and item 0 is
        // shown. With no items at all, the renderer draws a null value at index 0, and that
        // drawing serves as the shown selection.
        var selectedItem = items.getOrNull(component.selectedIndex) ?: items.firstOrNull()
        if (selectedItem == null) {
            selectedItem = component.renderer.getListCellRendererComponent(JList(), null, 0, false, false).toBeModel(trackOptions, lifetime)
        }

        val comboBox = lifetime.combobox(items, selectedItem, "", { newSelection ->
            if (trackOptions.modelChangeTrack) {
                trackOptions.beforeModelChange?.invoke()
                // The new selection goes to the component returned by modelChangeComponentProvider
                // when that is a JComboBox, and to the converted box otherwise.
                val c = trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*> ?: component
                // indexOf searches the current items list. A selection that is not in it gives -1,
                // which clears the Swing selection.
                c.selectedIndex = items.indexOf(newSelection)
                trackOptions.afterModelChange?.invoke()
            }
        }) { it }

        // The listener is only attached when componentChangeTrack is on; otherwise the items stay
        // as first converted.
        if (trackOptions.componentChangeTrack) {
            // Rebuilds the combo box items whenever the Swing model changes
            val dataListener = object : ListDataListener {
                override fun intervalAdded(e: ListDataEvent?) = updateItems()

                override fun intervalRemoved(e: ListDataEvent?) = updateItems()

                override fun contentsChanged(e: ListDataEvent?) = updateItems()

                // Every event rebuilds the whole list, whatever interval it reports. The var is
                // replaced before the model list, so the selection callback and the model agree on
                // positions.
                private fun updateItems() {
                    val newItems = convertNonEditableItems(component, trackOptions, lifetime)
                    items = newItems
                    comboBox.items.clear()
                    comboBox.items.addAll(newItems)
                }
            }
            // bracketIfAlive adds the listener only if the lifetime is still alive and removes it
            // when the lifetime ends. This keeps the Swing model from calling into a model that no
            // longer exists.
            lifetime.bracketIfAlive({
                component.model.addListDataListener(dataListener)
            }, {
                component.model.removeListDataListener(dataListener)
            })
        }

        return comboBox
    }

    /**
     * Walks the model from index 0 to size - 1 in order and passes each element with its index to
     * the converter; an empty model yields an empty list.
     */
    private fun <R> convertItems(component: JComboBox<T>, itemConverter: (T, Int) -> R): List<R> {
        val items = mutableListOf<R>()

        for (i in 0 until component.model.size) {
            items.add(itemConverter(component.model.getElementAt(i), i))
        }

        return items
    }

    /**
     * Each item is drawn by the box's renderer on a fresh JList, unselected and unfocused. It is
     * converted with a new TrackOptions that keeps the caller's session but takes false as its
     * second argument.
     */
    private fun convertEditableItems(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): List<BeControl> {
        return convertItems(component) { item, i ->
            val itemComponent = component.renderer.getListCellRendererComponent(JList(), item, i, false, false)
            val itemTrackOptions = TrackOptions(trackOptions.session, false)
            itemComponent.toBeModel(itemTrackOptions, lifetime)
        }
    }


    /**
     * Builds items exactly as convertEditableItems does. Each rebuild renders every item again.
     */
    private fun convertNonEditableItems(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): List<BeControl> {
        return convertItems(component) { item, i ->
            val itemComponent = component.renderer.getListCellRendererComponent(JList(), item, i, false, false)
            val itemTrackOptions = TrackOptions(trackOptions.session, false)
            itemComponent.toBeModel(itemTrackOptions, lifetime)
        }
    }

    /**
     * encryptedStrings is filled once in init, and decryptedStrings is an 11-slot cache that
     * decryptString fills on demand.
     */
    companion object {
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        // Splits the length-prefixed string blobs and undoes their per-character masking
        init {
            val strings = arrayOfNulls<String>(11)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            // The first segment is 9 characters long. Each later length is the char code that sits
            // just after the previous segment, which is why position steps past it.
            var segmentLength = 9
            var position = -1
            var blobKey = 38
            var lastBlob = false
            while (true) {
                position++
                val chars = blob.substring(position, position + segmentLength).toCharArray()
                var index = 0
                do {
                    // The per-character key cycles through seven values by index mod 7 and is
                    // combined with blobKey by xor.
                    val segmentKey = when (index % 7) {
                        0 -> 86
                        1 -> 51
                        2 -> 22
                        3 -> 37
                        4 -> 80
                        5 -> 7
                        else -> 12
                    }
                    chars[index] = (chars[index].code xor (blobKey xor segmentKey)).toChar()
                    index++
                } while (index < chars.size)
                // Each decoded segment fills the next slot in order, so the slot numbers follow
                // the order of the segments in the blobs.
                strings[count++] = String(chars).intern()
                position += segmentLength
                if (position < blobLength) {
                    segmentLength = blob[position].code
                    continue
                }
                // The loop makes two passes. When the first blob runs out, it resets for the
                // second blob with blobKey 91 and a first length of 2, and it stops when the
                // second blob ends.
                if (lastBlob) {
                    break
                }
                blob = ""
                blobLength = blob.length
                segmentLength = 2
                position = -1
                blobKey = 91
                lastBlob = true
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(11)
        }

        // Decodes an entry of the string table once and caches the result
        private fun decryptString(index: Int, key: Int, seed: Int): String {
            // Only the low 16 bits of index xor seed xor the mask pick the slot; the result must
            // fall within the 11 table slots.
            val slot = (index xor seed xor 0xffffb329.toInt()) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The shift comes from shiftFor applied to the low byte of the slot's first stored
                // character.
                val shift = shiftFor(chars[0].code and 0xff)
                val mixed = key xor seed
                // The even key is the low byte of key xor seed minus the shift, wrapped into
                // 0..255. For example, a low byte of 10 and a shift of 30 gives -20, and adding
                // 256 gives 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The odd key takes the second byte of key xor seed and wraps in the same way.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys. After each character, its key is
                // rotated right by 3 within a byte and xored with the decoded character, so each
                // step depends on the one before. For example, a key of 1 rotates to 32. Decoding
                // must therefore run in order from index 0.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // The interned result is cached, so later calls for the same slot return it
                // without using their key or seed.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }

        /**
         * A fixed substitution: each code from 0 to 254 gives its listed value, and any other
         * code, including 255, gives 252.
         */
        private fun shiftFor(code: Int): Int = when (code) {
            0 -> 215
            1 -> 167
            2 -> 48
            3 -> 72
            4 -> 93
            5 -> 5
            6 -> 239
            7 -> 34
            8 -> 216
            9 -> 222
            10 -> 44
            11 -> 202
            12 -> 237
            13 -> 152
            14 -> 175
            15 -> 114
            16 -> 73
            17 -> 3
            18 -> 62
            19 -> 164
            20 -> 134
            21 -> 11
            22 -> 14
            23 -> 50
            24 -> 169
            25 -> 240
            26 -> 146
            27 -> 200
            28 -> 88
            29 -> 141
            30 -> 219
            31 -> 86
            32 -> 173
            33 -> 17
            34 -> 183
            35 -> 176
            36 -> 187
            37 -> 76
            38 -> 19
            39 -> 223
            40 -> 244
            41 -> 10
            42 -> 227
            43 -> 66
            44 -> 208
            45 -> 166
            46 -> 171
            47 -> 205
            48 -> 120
            49 -> 197
            50 -> 233
            51 -> 218
            52 -> 91
            53 -> 108
            54 -> 22
            55 -> 74
            56 -> 127
            57 -> 124
            58 -> 121
            59 -> 58
            60 -> 106
            61 -> 189
            62 -> 154
            63 -> 94
            64 -> 71
            65 -> 226
            66 -> 204
            67 -> 213
            68 -> 77
            69 -> 82
            70 -> 203
            71 -> 24
            72 -> 225
            73 -> 45
            74 -> 103
            75 -> 64
            76 -> 165
            77 -> 199
            78 -> 193
            79 -> 113
            80 -> 182
            81 -> 135
            82 -> 131
            83 -> 184
            84 -> 195
            85 -> 111
            86 -> 37
            87 -> 92
            88 -> 255
            89 -> 55
            90 -> 30
            91 -> 41
            92 -> 16
            93 -> 126
            94 -> 13
            95 -> 89
            96 -> 137
            97 -> 25
            98 -> 194
            99 -> 185
            100 -> 4
            101 -> 33
            102 -> 155
            103 -> 251
            104 -> 156
            105 -> 43
            106 -> 21
            107 -> 63
            108 -> 46
            109 -> 60
            110 -> 180
            111 -> 198
            112 -> 1
            113 -> 104
            114 -> 243
            115 -> 249
            116 -> 8
            117 -> 75
            118 -> 67
            119 -> 123
            120 -> 150
            121 -> 31
            122 -> 149
            123 -> 254
            124 -> 229
            125 -> 148
            126 -> 122
            127 -> 161
            128 -> 18
            129 -> 35
            130 -> 115
            131 -> 212
            132 -> 118
            133 -> 47
            134 -> 147
            135 -> 112
            136 -> 236
            137 -> 140
            138 -> 186
            139 -> 151
            140 -> 179
            141 -> 172
            142 -> 95
            143 -> 51
            144 -> 235
            145 -> 130
            146 -> 163
            147 -> 54
            148 -> 84
            149 -> 228
            150 -> 107
            151 -> 42
            152 -> 230
            153 -> 217
            154 -> 23
            155 -> 109
            156 -> 248
            157 -> 245
            158 -> 234
            159 -> 238
            160 -> 20
            161 -> 232
            162 -> 15
            163 -> 143
            164 -> 250
            165 -> 191
            166 -> 69
            167 -> 129
            168 -> 162
            169 -> 221
            170 -> 97
            171 -> 201
            172 -> 145
            173 -> 100
            174 -> 119
            175 -> 61
            176 -> 188
            177 -> 160
            178 -> 174
            179 -> 181
            180 -> 52
            181 -> 231
            182 -> 53
            183 -> 132
            184 -> 178
            185 -> 210
            186 -> 196
            187 -> 192
            188 -> 214
            189 -> 12
            190 -> 32
            191 -> 27
            192 -> 101
            193 -> 207
            194 -> 68
            195 -> 139
            196 -> 26
            197 -> 153
            198 -> 224
            199 -> 28
            200 -> 253
            201 -> 2
            202 -> 102
            203 -> 157
            204 -> 49
            205 -> 138
            206 -> 83
            207 -> 211
            208 -> 116
            209 -> 79
            210 -> 38
            211 -> 136
            212 -> 241
            213 -> 40
            214 -> 90
            215 -> 0
            216 -> 133
            217 -> 57
            218 -> 142
            219 -> 242
            220 -> 78
            221 -> 159
            222 -> 56
            223 -> 117
            224 -> 80
            225 -> 128
            226 -> 85
            227 -> 65
            228 -> 39
            229 -> 99
            230 -> 98
            231 -> 70
            232 -> 59
            233 -> 36
            234 -> 96
            235 -> 6
            236 -> 220
            237 -> 158
            238 -> 190
            239 -> 177
            240 -> 170
            241 -> 206
            242 -> 9
            243 -> 247
            244 -> 110
            245 -> 105
            246 -> 87
            247 -> 7
            248 -> 144
            249 -> 209
            250 -> 81
            251 -> 246
            252 -> 125
            253 -> 168
            254 -> 29
            else -> 252
        }
    }

}
