package com.intellij.ide.settings.panel;

import javax.swing.JPanel;

/**
 * The frame a remote-session page is shown in.
 */
class CardPanel extends JPanel {
}
