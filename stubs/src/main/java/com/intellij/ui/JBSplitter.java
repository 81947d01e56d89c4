// Stand-in for the IDE host's splitter panel.
package com.intellij.ui;

import javax.swing.JPanel;

public class JBSplitter extends JPanel {
}
