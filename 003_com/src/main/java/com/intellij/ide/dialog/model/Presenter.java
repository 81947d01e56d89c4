package com.intellij.ide.dialog.model;

/**
 * A page model that presents itself with a title.
 */
public interface Presenter extends ModelSource {
}
