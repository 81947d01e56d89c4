package com.intellij.ide.dialog.model;

/**
 * A page model of the dialog that is prepared before it is shown.
 */
public interface ModelSourceImpl extends ModelSource {
}
