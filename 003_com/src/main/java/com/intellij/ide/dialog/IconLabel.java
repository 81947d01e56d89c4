package com.intellij.ide.dialog;

import javax.swing.JLabel;

/**
 * A clickable icon label, made by the subscription panel's factory.
 */
class IconLabel extends JLabel {
}
