/*
 * Binds a Swing panel to a remote LxPanel model so that changes flow both ways. Values arriving
 * from the model (minimum, maximum and preferred size, cursor, local components, graphics
 * configuration) are applied to the panel. Values from the panel (visibility, screen position,
 * size, repaint requests) are written back into the model. Most subscriptions are advised on the
 * constructor lifetime. Every size change after the first goes through a MergingUpdateQueue whose
 * span follows a registry value, and then runs on the EDT. Each value received or sent is also
 * reported to the signal listeners, and drawing is delegated to a LuxRenderer that is refreshed
 * when the panel shows, becomes visible or changes graphics configuration.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.Y.I.f
import com.intellij.platform.split.connection.Y.M.l.Y
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import javax.swing.SwingUtilities

/**
 * The constructor lifetime bounds the model subscriptions, the registry listener, the
 * display-change listener, the renderer and the coroutines started by launchOnEDT. The Swing
 * component and hierarchy listeners added to the panel are registered without it.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
internal class LuxFrontendPanelAdapter(
    private val lifetime: Lifetime,
    private val panel: LuxFrontendPanel,
    private val model: LxPanel
) {

    private val logger: Logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
    /**
     * This second logger's category is a prefix joined to this class's name. When its trace level
     * is on, each outgoing method logs a fresh Throwable, so the call stack that triggered the
     * send is recorded.
     */
    private val paranoidLogger: Logger = Logger.getInstance(decode(1289769431, 1289754349, 17632130524321L) + LuxFrontendPanelAdapter::class.java.name)
    /**
     * Looked up on every access rather than stored.
     */
    private val clientService
        get() = LuxClientService.getInstance()

    /**
     * The integer value is the merging span, in milliseconds, for resize updates. A zero value
     * makes every size change be sent immediately (see updateSizeForModel).
     */
    private val resizingTimespan = Registry.get(decode(1289769429, -1289757618, 17632130524321L))
    /**
     * The queue is active from construction. ANY_COMPONENT lets queued updates run without waiting
     * on a particular component's modality.
     */
    private val resizingQueue = MergingUpdateQueue(
            decode(1289769428, -1289759736, 17632130524321L),
            resizingTimespan.asInteger(),
            true,
            MergingUpdateQueue.ANY_COMPONENT
    )

    /**
     * Draws model.graphics into the panel; paintComponent, updateRenderer and getBitmapSizeInBytes
     * all delegate to it.
     */
    private val renderer = LuxRenderer(lifetime, panel, model.graphics)

    /**
     * Each notifyListenersReceived and notifyListenersSent call iterates this list in insertion
     * order.
     */
    val signalListeners: MutableList<LuxFrontendPanel.LuxComponentSignalListener> = mutableListOf()

    init {
        // Each size constraint from the host is converted and applied, then the panel is
        // revalidated so the surrounding layout picks it up.
        model.minimumSize.advise(lifetime) {
            if (logger.isTraceEnabled) {
                logger.trace(decode(-674075937, -674080983, 65330073460658L) + it + decode(-674075952, 674070788, 65330073460658L) + model.location)
            }
            notifyListenersReceived(decode(-674075936, 674078985, 65330073460658L), it)
            panel.minimumSize = it.fromLx()
            panel.revalidate()
        }

        model.maximumSize.advise(lifetime) {
            if (logger.isTraceEnabled) {
                logger.trace(decode(785734012, -785711538, 14925797092396L) + it + decode(785733966, -785730918, 14925797092396L) + model.location)
            }
            notifyListenersReceived(decode(785734013, 785731326, 14925797092396L), it)
            panel.maximumSize = it.fromLx()
            panel.revalidate()
        }

        // Unlike the other two size constraints, the preferred size also triggers a repaint. For a
        // window model it also resizes the containing window.
        model.preferredSize.advise(lifetime) {
            if (logger.isTraceEnabled) {
                logger.trace(decode(1920619995, 1920615080, 86828979478669L) + it + decode(1920620015, -1920614853, 86828979478669L) + model.location)
            }
            notifyListenersReceived(decode(1920619994, -1920613232, 86828979478669L), it)
            panel.preferredSize = it.fromLx()
            panel.revalidate()
            panel.repaint()

            if (model is LxWindow) {
                val window = SwingUtilities.windowForComponent(panel)
                if (window != null) {
                    // pack resizes the window to its preferred size, which may now extend beyond
                    // the screen.
                    window.pack()

                    // getBounds returns a copy, and fitToScreen adjusts that rectangle in place,
                    // so the result is assigned back to keep the packed window on screen.
                    window.bounds = window.bounds.also { bounds -> ScreenUtil.fitToScreen(bounds) }
                }
            }
        }

        model.cursor.advise(lifetime) {
            notifyListenersReceived(decode(466107134, -466105167, 40325914038186L), it)
            UIUtil.setCursor(panel, it.fromLx())
        }

        panel.addComponentListener(LuxPanelResizeListener(panel))
        panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

        // The listener copies every registry change into the queue's merging span. The nested
        // disposable removes the listener when the lifetime ends.
        resizingTimespan.addListener(object : RegistryValueListener {
            override fun afterValueChanged(value: RegistryValue) {
                resizingQueue.setMergingTimeSpan(value.asInteger())
            }
        }, lifetime.createNestedDisposable())

        // For each local component entry, lf is a nested lifetime that ends when the entry is
        // removed or the outer lifetime ends. The first binder extension that accepts the model is
        // used. If none accepts it, the entry is skipped: nothing is added and nothing is advised.
        model.localComponents.view(lifetime) { lf, _, lcModel ->
            if (logger.isTraceEnabled) {
                logger.trace(decode(138493671, 138498478, 90946070973342L) + lcModel::class.simpleName + decode(138493664, 138481754, 90946070973342L) + model.location)
            }
            notifyListenersReceived(decode(138493665, 138479415, 90946070973342L), lcModel)
            val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) }
                    ?: return@view
            val component = binder.bind(lf, lcModel, panel)

            // Bounds and visibility are advised on lf, so they stop updating the component once
            // its entry is gone.
            lcModel.bounds.advise(lf) { bounds ->
                if (logger.isTraceEnabled) {
                    logger.trace(decode(1452235915, -1452243302, 111954069776854L) + bounds + decode(1452235956, -1452230816, 111954069776854L) + lcModel.location)
                }
                notifyListenersReceived(decode(1452235924, 1452213667, 111954069776854L) + lcModel.location + decode(1452235925, -1452218322, 111954069776854L), bounds)

                component.bounds = bounds.fromLx()
                component.revalidate()
            }

            lcModel.visible.advise(lf) { v ->
                if (logger.isTraceEnabled) {
                    logger.trace(decode(442931588, -442951994, 136782266412228L) + v + decode(442931622, -442928526, 136782266412228L) + lcModel.location)
                }
                notifyListenersReceived(decode(442931589, -442954117, 136782266412228L) + lcModel.location + decode(442931586, 442945749, 136782266412228L), v)

                component.isVisible = v
            }

            // The component is added now only if lf is still alive, and it is removed from the
            // panel when lf terminates.
            lf.bracketIfAlive(
                    { panel.add(component) },
                    { panel.remove(component) }
            )
        }

        // Only SHOWING_CHANGED events in which the panel has just become showing refresh the
        // renderer; every other hierarchy change is ignored.
        panel.addHierarchyListener {
            if ((it.changeFlags and java.awt.event.HierarchyEvent.SHOWING_CHANGED.toLong()) == 0L)
                return@addHierarchyListener
            if (!panel.isShowing)
                return@addHierarchyListener

            updateRenderer()
        }
        panel.addPropertyChangeListener(decode(1289769435, -1289778341, 17632130524321L)) {
            // A null value or one that is not a GraphicsConfiguration is ignored. Otherwise the
            // configuration is pushed to the model, which in turn triggers the advise below.
            val config = it.newValue as? GraphicsConfiguration ?: return@addPropertyChangeListener
            val value = config.toModel()
            if (logger.isTraceEnabled) {
                logger.trace(decode(1137649089, 1137657067, 79788745101465L) + model + decode(1137649088, 1137639722, 79788745101465L) + value)
            }
            model.graphicsConfiguration.set(value)
        }

        lifetime.addDisplayChangeListener {
            // The handler hops to the EDT before reading the panel's current configuration, and
            // skips the update when the panel has none.
            UIUtil.invokeLaterIfNeeded {
                val config = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
                val value = config.toModel()
                if (logger.isTraceEnabled) {
                    logger.trace(decode(-610877265, 610877325, 39414304011761L) + model + decode(-610877266, 610865064, 39414304011761L) + value)
                }
                model.graphicsConfiguration.set(value)
            }
        }

        // This fires for both local sets (from the two handlers above) and host-side changes, so
        // the renderer always follows the current configuration.
        model.graphicsConfiguration.advise(lifetime) {
            updateRenderer()
        }
    }

    private fun notifyListenersReceived(name: String, value: Any?) {
        signalListeners.forEach { it.signalReceived(name, value) }
    }

    private fun notifyListenersSent(name: String, value: Any?) {
        signalListeners.forEach { it.signalSent(name, value) }
    }

    /**
     * The listener is removed from the renderer when the given lifetime terminates.
     */
    fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
        renderer.listeners.addUnique(lifetime, listener)
    }

    /**
     * Turning visibility on refreshes the renderer before model.visible is set. Turning it off
     * only writes the flag.
     */
    fun setVisible(v: Boolean) {
        if (logger.isTraceEnabled) {
            logger.trace(decode(265898254, 265880665, 47455359564914L) + model.visible.valueOrNull + decode(265898255, -265904075, 47455359564914L) + v + decode(265898256, -265903420, 47455359564914L) + model.location)
        }
        if (paranoidLogger.isTraceEnabled) {
            val trace = Throwable()
            paranoidLogger.trace(trace)
        }

        notifyListenersSent(decode(265898257, -265905329, 47455359564914L), v)

        if (v) {
            updateRenderer()
        }

        model.visible.set(v)
    }

    /**
     * Reports false while the model has no visibility value yet.
     */
    fun isVisible(): Boolean = model.visible.valueOrDefault(false)

    /**
     * Every instance gets a fresh identity object, so no two updates are equal. canEat then merges
     * any pending ResizeUpdate into the newer one, leaving at most one queued. The panel size is
     * read only when the update runs, so the latest size is sent.
     */
    private inner class ResizeUpdate : Update(Any()) {
        override fun run() {
            launchOnEDT { doUpdateSizeForModel() }
        }

        override fun canEat(update: Update): Boolean = update is ResizeUpdate
    }

    /**
     * locationOnScreen requires the panel to be showing; AWT throws IllegalComponentStateException
     * otherwise.
     */
    fun updatePositionForModel() {
        val position = panel.locationOnScreen

        notifyListenersSent(decode(1369368280, -1369343560, 81614337921977L), position.toLx())

        if (logger.isTraceEnabled) {
            logger.trace(decode(1369368287, -1369347733, 81614337921977L) + model.position.valueOrNull + decode(1369368286, -1369359929, 81614337921977L) + position.toLx() + decode(1369368283, -1369371377, 81614337921977L) + model.location)
        }
        if (paranoidLogger.isTraceEnabled) {
            val trace = Throwable()
            paranoidLogger.trace(trace)
        }

        model.position.set(position.toLx())
    }

    /**
     * Returns early when the converted size already equals the model's size. With a frontend
     * layout source, any real size change also makes the panel visible first. Example: with the
     * model size unset and the panel at 800x600, the size is sent at once. A later 810x600 with a
     * 300 ms span is queued and merged with any further changes inside that span.
     */
    fun updateSizeForModel() {
        val size = panel.size.toLx()
        if (size == model.size.valueOrNull) {
            return
        }

        val isFirstSize = model.size.valueOrNull == null
        if (model.layoutSource == LuxLayoutSource.Frontend) {
            if (!isVisible()) {
                setVisible(true)
            }
        }

        // the first size and a zero timespan are sent at once, later changes are merged
        if (isFirstSize || resizingTimespan.asInteger() == 0) {
            doUpdateSizeForModel()
            return
        }

        resizingQueue.queue(ResizeUpdate())
    }

    /**
     * Sizes of 1 pixel or less in either dimension are dropped. For example, 1x600 never reaches
     * the model, and the earlier equality check in updateSizeForModel keeps comparing against the
     * last size actually sent.
     */
    private fun doUpdateSizeForModel() {
        val size = panel.size
        if (size.width <= 1 || size.height <= 1) {
            return
        }

        notifyListenersSent(decode(1296049660, 1296045424, 114917441015961L), size.toLx())

        if (logger.isTraceEnabled) {
            logger.trace(decode(1296049651, 1296063974, 114917441015961L) + model.size.valueOrNull + decode(1296049662, -1296041241, 114917441015961L) + size.toLx() + decode(1296049659, -1296052689, 114917441015961L) + model.location)
        }
        if (paranoidLogger.isTraceEnabled) {
            val trace = Throwable()
            paranoidLogger.trace(trace)
        }

        model.size.set(size.toLx())
    }

    fun updateRenderer() {
        renderer.updateRenderer()
    }

    /**
     * Assumes the Swing graphics context is a Graphics2D and casts it unchecked.
     */
    fun paintComponent(g: Graphics) {
        renderer.draw(g as Graphics2D)
    }

    /**
     * The coroutine runs in the lifetime's scope, so it is cancelled when the lifetime ends.
     * ModalityState.any lets it run while a modal dialog is open.
     */
    protected fun launchOnEDT(runnable: () -> Unit): Job = lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        runnable()
    }

    /**
     * Only a successful reply to the repaint call runs the completion step. A registry flag
     * decides whether repaintFinishCb is deferred through SwingUtilities.invokeLater or called
     * directly on the thread delivering the success.
     */
    internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
        notifyListenersSent(decode(866422675, 866449883, 57347269769978L), null)

        if (logger.isTraceEnabled) {
            logger.trace(decode(866422676, -866420806, 57347269769978L) + model.location)
        }
        if (paranoidLogger.isTraceEnabled) {
            val trace = Throwable()
            paranoidLogger.trace(trace)
        }

        model.requestRepaint.startAndAdviseSuccess(Unit) {
            if (logger.isTraceEnabled) {
                logger.trace(decode(-70125513, 70146638, 112089986354544L) + model.location)
            }
            if (repaintFinishCb == null) {
                return@startAndAdviseSuccess
            }

            if (Registry.`is`(decode(-70125516, -70126850, 112089986354544L))) {
                SwingUtilities.invokeLater {
                    repaintFinishCb()
                }
            } else {
                repaintFinishCb()
            }
        }
    }

    /**
     * Stays null until enableStatisticsGathering succeeds.
     */
    private var statisticsData: Y? = null
    fun getStatisticsData(): Y? {
        return statisticsData
    }

    fun enableStatisticsGathering() {
        // require throws IllegalArgumentException unless wireStats exists and its Y() equals
        // f.PerEntity. A null wireStats also fails, because null is never equal to PerEntity, so
        // the !! below cannot fail right after.
        require(clientService.wireStats?.Y() == f.PerEntity) { decode(1305856658, -1305847044, 16678663880690L) }

        val stat = clientService.wireStats!!
        statisticsData = stat.M(model.rdid)
    }

    internal fun getBitmapSizeInBytes(): Long {
        return renderer.bitmapSizeInBytes
    }

    /**
     * The result is the simple class name, a separator taken from the string table, and the
     * panel's luxId.
     */
    override fun toString(): String {
        return "${this::class.simpleName}${decode(-1953968962, 1953982640, 124796910762449L)}${panel.luxId}"
    }

    private companion object {
        // encrypted string table, unpacked from two blobs of length-prefixed chunks
        private val encodedStrings: Array<String?> = arrayOfNulls(55)
        /**
         * A lazily filled cache parallel to encodedStrings; decode stores each result at the same
         * slot.
         */
        private val decodedStrings: Array<String?> = arrayOfNulls(55)

        init {
            // count keeps running across both blobs, so the second blob's entries follow the
            // first's in the table.
            var count = 0
            for ((blob, firstLength, mask) in listOf(Triple("", 8, 93), Triple("", 29, 122))) {
                var pos = 0
                var length = firstLength
                while (true) {
                    // The first chunk's length comes from the triple. Each later chunk's length is
                    // read from the single character just before it (see the end of the loop).
                    val chars = blob.substring(pos, pos + length).toCharArray()
                    for (j in chars.indices) {
                        // Each character is XORed with the triple's mask combined with one of
                        // seven keys, chosen by the character's position modulo 7.
                        val key = when (j % 7) {
                            0 -> 56
                            1 -> 62
                            2 -> 33
                            3 -> 47
                            4 -> 49
                            5 -> 68
                            else -> 49
                        }
                        chars[j] = (chars[j].code xor (mask xor key)).toChar()
                    }
                    encodedStrings[count++] = String(chars).intern()
                    pos += length
                    if (pos >= blob.length) {
                        break
                    }
                    // The next chunk length is the code of the character at pos, and pos then
                    // steps past it to the chunk's first character.
                    length = blob[pos].code
                    pos++
                }
            }
        }

        // decodes and caches the table entry selected by the given index and key
        private fun decode(index: Int, key: Int, seed: Long): String {
            // Only the low 32 bits of seed take part in either the slot or the keys.
            val seedBits = seed.toInt()
            // The slot is index XOR the seed bits XOR a fixed constant, masked to 16 bits. It must
            // land within the 55 table entries, or the array access throws.
            val slot = (index xor seedBits xor 0x3572) and 0xffff
            // A cached entry is returned on slot alone, without looking at key again.
            decodedStrings[slot]?.let { return it }

            val chars = encodedStrings[slot]!!.toCharArray()
            // A 256-entry substitution table, indexed by the low byte of the entry's first
            // character, gives the shift used for both starting keys.
            val shift = when (chars[0].code and 0xff) {
                0 -> 236; 1 -> 97; 2 -> 241; 3 -> 104; 4 -> 49; 5 -> 53; 6 -> 11; 7 -> 198
                8 -> 75; 9 -> 230; 10 -> 35; 11 -> 136; 12 -> 179; 13 -> 229; 14 -> 177; 15 -> 181
                16 -> 57; 17 -> 81; 18 -> 253; 19 -> 102; 20 -> 223; 21 -> 110; 22 -> 143; 23 -> 135
                24 -> 52; 25 -> 149; 26 -> 245; 27 -> 50; 28 -> 85; 29 -> 39; 30 -> 193; 31 -> 24
                32 -> 176; 33 -> 41; 34 -> 140; 35 -> 29; 36 -> 248; 37 -> 55; 38 -> 45; 39 -> 147
                40 -> 235; 41 -> 216; 42 -> 21; 43 -> 169; 44 -> 125; 45 -> 232; 46 -> 221; 47 -> 30
                48 -> 226; 49 -> 74; 50 -> 170; 51 -> 60; 52 -> 76; 53 -> 116; 54 -> 79; 55 -> 71
                56 -> 151; 57 -> 243; 58 -> 122; 59 -> 161; 60 -> 44; 61 -> 3; 62 -> 167; 63 -> 0
                64 -> 218; 65 -> 137; 66 -> 27; 67 -> 10; 68 -> 90; 69 -> 124; 70 -> 16; 71 -> 242
                72 -> 210; 73 -> 165; 74 -> 9; 75 -> 228; 76 -> 132; 77 -> 234; 78 -> 191; 79 -> 251
                80 -> 23; 81 -> 130; 82 -> 175; 83 -> 204; 84 -> 112; 85 -> 152; 86 -> 215; 87 -> 36
                88 -> 94; 89 -> 40; 90 -> 118; 91 -> 103; 92 -> 227; 93 -> 109; 94 -> 138; 95 -> 246
                96 -> 37; 97 -> 12; 98 -> 184; 99 -> 222; 100 -> 47; 101 -> 86; 102 -> 65; 103 -> 7
                104 -> 166; 105 -> 255; 106 -> 231; 107 -> 19; 108 -> 208; 109 -> 188; 110 -> 250; 111 -> 217
                112 -> 111; 113 -> 58; 114 -> 31; 115 -> 178; 116 -> 82; 117 -> 121; 118 -> 133; 119 -> 164
                120 -> 174; 121 -> 48; 122 -> 163; 123 -> 2; 124 -> 189; 125 -> 134; 126 -> 156; 127 -> 150
                128 -> 92; 129 -> 123; 130 -> 158; 131 -> 142; 132 -> 99; 133 -> 153; 134 -> 63; 135 -> 105
                136 -> 190; 137 -> 206; 138 -> 212; 139 -> 219; 140 -> 119; 141 -> 54; 142 -> 173; 143 -> 33
                144 -> 56; 145 -> 195; 146 -> 186; 147 -> 192; 148 -> 78; 149 -> 80; 150 -> 207; 151 -> 22
                152 -> 160; 153 -> 89; 154 -> 131; 155 -> 249; 156 -> 171; 157 -> 203; 158 -> 84; 159 -> 145
                160 -> 180; 161 -> 62; 162 -> 4; 163 -> 172; 164 -> 28; 165 -> 70; 166 -> 93; 167 -> 194
                168 -> 43; 169 -> 220; 170 -> 20; 171 -> 139; 172 -> 239; 173 -> 26; 174 -> 159; 175 -> 197
                176 -> 201; 177 -> 183; 178 -> 115; 179 -> 148; 180 -> 168; 181 -> 46; 182 -> 225; 183 -> 127
                184 -> 87; 185 -> 237; 186 -> 199; 187 -> 69; 188 -> 108; 189 -> 141; 190 -> 157; 191 -> 6
                192 -> 162; 193 -> 25; 194 -> 91; 195 -> 73; 196 -> 154; 197 -> 96; 198 -> 200; 199 -> 17
                200 -> 233; 201 -> 117; 202 -> 66; 203 -> 64; 204 -> 98; 205 -> 211; 206 -> 224; 207 -> 247
                208 -> 187; 209 -> 100; 210 -> 106; 211 -> 67; 212 -> 214; 213 -> 38; 214 -> 77; 215 -> 18
                216 -> 120; 217 -> 32; 218 -> 126; 219 -> 13; 220 -> 144; 221 -> 113; 222 -> 205; 223 -> 213
                224 -> 15; 225 -> 114; 226 -> 107; 227 -> 42; 228 -> 95; 229 -> 146; 230 -> 244; 231 -> 72
                232 -> 34; 233 -> 88; 234 -> 8; 235 -> 202; 236 -> 196; 237 -> 185; 238 -> 101; 239 -> 61
                240 -> 51; 241 -> 68; 242 -> 238; 243 -> 209; 244 -> 14; 245 -> 5; 246 -> 1; 247 -> 254
                248 -> 128; 249 -> 240; 250 -> 129; 251 -> 83; 252 -> 252; 253 -> 155; 254 -> 59; else -> 182
            }
            // The low byte minus shift starts the even-position key, and the second byte minus
            // shift starts the odd one. Each is wrapped into 0..255; for example, a low byte of 10
            // with a shift of 20 gives -10, which becomes 246.
            val mixed = key xor seedBits
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate keys. After each character is restored, its key
            // is rotated right by 3 within 8 bits and XORed with that restored character. Each key
            // therefore depends on every earlier character of the same parity.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // The string is interned and cached, so later calls that map to the same slot return
            // it without recomputing.
            return String(chars).intern().also { decodedStrings[slot] = it }
        }
    }
}
