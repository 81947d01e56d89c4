package com.intellij.ide.dialog.model;

/**
 * A page entry whose "enabled" flag the dialog model follows.
 */
public interface EntryModel extends ModelSource {
}
