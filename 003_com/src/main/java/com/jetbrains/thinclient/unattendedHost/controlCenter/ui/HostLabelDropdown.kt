/*
 * Turns an icon, a status label and a host label into one toolbar button that runs a single
 * action. The Presentation is copied into the child labels at construction, and a property
 * listener keeps them in sync afterward. Mouse events set rollover and pressed flags. These
 * include events forwarded from the child labels when the panel sits on the main toolbar.
 * getPopState turns the flags into a button state, which drives painting and the background color.
 * A primary-button release while hovered runs the action, records the click and asks the enclosing
 * toolbar to refresh its actions.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import org.jetbrains.annotations.Nls
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import java.beans.PropertyChangeEvent
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel

class HostLabelDropdown(private val action: AnAction, private val place: String, private val presentation: Presentation) : JPanel(), ActionButtonComponent {
    /**
     * Tracks whether hostLabel is currently a child, so updateShowState never adds or removes it
     * twice. While false, getBackgroundColor returns null for hover states, so the new UI paints
     * no highlight.
     */
    private var _shouldShow = true
    internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
    /**
     * Each child label forwards its mouse events to the panel after handling them, so hovering or
     * clicking a label acts like hovering or clicking the panel.
     */
    private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val hostLabel = object : JLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val statusLabel = object : StatusLabel(){
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    /**
     * Used only outside the new UI. Swing's JPanel constructor calls updateUI before this
     * initializer runs, so updateUI must tolerate a null look.
     */
    private val look: ActionButtonLook? = ActionButtonLook.SYSTEM_LOOK
    private var myRollover = false
    private var myMouseDown = false
    private var text: String
        get() = hostLabel.text
        set(value) {
            hostLabel.text = value
        }
    /**
     * Reads the label's tooltip, but assignments go through updateToolTipText, which installs the
     * tooltip on the panel.
     */
    private var tooltipText: String?
        get() = hostLabel.toolTipText
        set(value) {
            updateToolTipText(value)
        }

    init {
        layout = BoxLayout(this, BoxLayout.X_AXIS)
        isOpaque = false
        border = BorderFactory.createEmptyBorder()
        if (ExperimentalUI.isNewUI()) {
            border = JBUI.Borders.emptyTop(3)
        }
        background = JBColor.PanelBackground

        // Focus is only possible with a screen reader active; getPopState reports SELECTED while
        // the panel owns focus.
        isFocusable = ScreenReader.isActive()

        // Enables mouse events on the panel so processMouseEvent receives them even with no mouse
        // listener registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)

        // Initial sync from the Presentation; later changes arrive through the listener below.
        presentation.text?.let { text = it }
        iconLabel.icon = (presentation.icon)
        presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let { statusLabelUpdate ->
            val (newStatus, newReason) = statusLabelUpdate
            statusLabel.updateStatus(newStatus, newReason)
        }

        // Values that are null or of an unexpected type are ignored for text, icon and status. A
        // null description still reaches updateToolTipText and clears the tooltip.
        presentation.addPropertyChangeListener { e: PropertyChangeEvent ->
            when (e.propertyName) {
                Presentation.PROP_TEXT -> {
                    val newValue = e.newValue as? String
                    if (newValue != null) {
                        text = newValue
                    }
                }

                Presentation.PROP_DESCRIPTION -> tooltipText = e.newValue as? String

                Presentation.PROP_ICON -> {
                    val newValue = e.newValue as? Icon
                    if (newValue != null) {
                        iconLabel.icon = newValue
                    }
                }

                // Property change events carry the key as a string, so the key's toString is
                // matched.
                UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
                    val newValue = e.newValue as? StatusLabelUpdate
                    if (newValue != null) {
                        val (newStatus, newReason) = newValue
                        statusLabel.updateStatus(newStatus, newReason)
                    }
                }
            }
        }
        // At this point the state is NORMAL because rollover and focus are both unset, so this is
        // the named dropdown background color.
        background = getBackgroundColor()
        // Child order is icon, status, host; updateShowState re-adds hostLabel at the end, which
        // restores this order.
        add(iconLabel)
        add(statusLabel)
        add(hostLabel)
    }

    // Child labels forward their mouse events here so hover and clicks work on the main toolbar.
    internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
        // Outside the main toolbar, events from the child labels are not forwarded to the panel.
        if (place != ActionPlaces.MAIN_TOOLBAR) return
        processMouseEvent(e)
    }

    fun updateShowState(shouldShow: Boolean) {
        if (shouldShow){
            if (!_shouldShow) add(hostLabel)
        } else {
            if (_shouldShow) remove(hostLabel)
        }
        _shouldShow = shouldShow
    }

    override fun paintComponent(g: Graphics) {
        if (ExperimentalUI.isNewUI()) {
            paintBackgroundNewUi(g)
        } else {
            look?.paintBackground(g, this)
        }
    }

    private fun paintBackgroundNewUi(g: Graphics) {
        // Nothing is drawn in the NORMAL state, and the panel is non-opaque, so the toolbar shows
        // through.
        if (getPopState() == ActionButtonComponent.NORMAL) return
        val rect = Rectangle(size)
        // A null color means the host label is hidden, so no hover highlight is drawn.
        val backgroundColor = getBackgroundColor() ?: return
        // Works on a copy so the rendering hints do not leak into the caller's Graphics; the copy
        // is disposed in finally.
        val gr = g.create() as Graphics2D
        try {
            gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            gr.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)

            // The theme's hover arc is used for both the horizontal and the vertical corner
            // radius.
            val arcValue = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
            gr.color = backgroundColor
            gr.fill(RoundRectangle2D.Float(rect.x.toFloat(), rect.y.toFloat(), rect.width.toFloat(), rect.height.toFloat(), arcValue, arcValue))
        } finally {
            gr.dispose()
        }
    }

    override fun updateUI() {
        if (ExperimentalUI.isNewUI()) super.updateUI()
        else look?.updateUI()
    }

    private fun updateToolTipText(@Nls description: String?) {
        // With help tooltips on, any old HelpTooltip is removed and a new one is installed only
        // for a non-empty description. Otherwise the plain Swing tooltip is set, and null clears
        // it.
        if (UISettings.isIdeHelpTooltipEnabled) {
            HelpTooltip.dispose(this)
        } else {
            toolTipText = description
            return
        }
        if (!description.isNullOrEmpty()) HelpTooltip().setDescription(description).installOn(this)
    }

    /**
     * Presses with the meta modifier or with any button other than the primary one neither arm nor
     * trigger the button.
     */
    private fun checkSkipPressForEvent(e: MouseEvent) = e.isMetaDown || e.button != MouseEvent.BUTTON1

    private fun performAction(e: MouseEvent) {
        val dataContext = DataManager.getInstance().getDataContext(this)
        val actionEvent = AnActionEvent.createEvent(dataContext, presentation, place, ActionUiKind.TOOLBAR, e)
        // The event is built before the enabled check, but a disabled panel returns without
        // invoking anything.
        if (!isEnabled) {
            return
        }
        // Runs the action between the action manager's before and after callbacks. The click is
        // recorded and the toolbar refreshed only if the result reports the action as performed.
        val result = (actionEvent.actionManager as ActionManagerEx).performWithActionCallbacks(action, actionEvent) {
            actionPerformed(actionEvent)
        }
        if (!result.isPerformed()) {
            return
        }

        val inputEvent = actionEvent.inputEvent
        if (inputEvent is MouseEvent) {
            ToolbarClicksCollector.record(action, place, e, actionEvent.dataContext)
        }

        // Refreshes the enclosing toolbar, if any, so that presentation changes made by the action
        // show up.
        ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
    }

    private fun actionPerformed(event: AnActionEvent) {
        HelpTooltip.hide(this)
        action.actionPerformed(event)
    }

    override fun processMouseEvent(e: MouseEvent) {
        super.processMouseEvent(e)
        // Events already consumed by a registered listener do not change the button state.
        if (e.isConsumed) return
        val skipPress = checkSkipPressForEvent(e)
        when (e.id) {
            MouseEvent.MOUSE_PRESSED -> {
                if (skipPress || !isEnabled) return
                myMouseDown = true
                repaint()
            }

            MouseEvent.MOUSE_RELEASED -> {
                if (skipPress || !isEnabled) return
                myMouseDown = false
                // The action fires only if the pointer is still over the panel. For example,
                // press, drag out (EXITED clears myRollover) and release: no action runs, but
                // myMouseDown is reset.
                if (myRollover) {
                    performAction(e)
                }
                repaint()
            }

            MouseEvent.MOUSE_ENTERED -> {
                myRollover = true
                repaint()
            }

            MouseEvent.MOUSE_EXITED -> {
                myRollover = false
                repaint()
            }
        }
    }

    override fun getPreferredSize(): Dimension {
        // Width comes from the BoxLayout of the children; height is fixed to the toolbar's minimum
        // button height.
        return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    }

    override fun getPopState(): Int {
        // Rollover plus pressed plus enabled gives PUSHED, and rollover plus enabled gives POPPED.
        // A disabled panel under the pointer falls through to the focus check, which gives
        // SELECTED or NORMAL.
        if (myRollover) {
            if (myMouseDown && isEnabled) {
                return ActionButtonComponent.PUSHED
            } else if (isEnabled) {
                return ActionButtonComponent.POPPED
            }
        }
        return if (isFocusOwner) ActionButtonComponent.SELECTED else ActionButtonComponent.NORMAL
    }

    private fun getBackgroundColor(): Color? {
        return when (getPopState()) {
            // Hover states use the header background for that state unless the host label is
            // hidden; every other state uses the named dropdown color.
            ActionButtonComponent.POPPED, ActionButtonComponent.PUSHED -> { if (!_shouldShow) null else getHeaderBackgroundColor(this, getPopState()) }
            else -> JBColor.namedColor("MainToolbar.Dropdown.background", JBColor.foreground())
        }
    }
}
