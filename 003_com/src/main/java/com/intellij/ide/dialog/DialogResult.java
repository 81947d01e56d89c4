package com.intellij.ide.dialog;

/**
 * What the user chose in the settings frame.
 */
class DialogResult {
}
