package com.intellij.ide.dialog;

/**
 * What the older dialog does for one product after the user's choice.
 */
class DialogAction {
}
