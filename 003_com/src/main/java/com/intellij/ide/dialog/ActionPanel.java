package com.intellij.ide.dialog;

import javax.swing.JPanel;

/**
 * The row of actions a dialog is set up with.
 */
class ActionPanel extends JPanel {
}
