package com.intellij.ide.session.dialog.model.impl;

import com.intellij.ide.dialog.model.ModelSource;

/**
 * A dialog model that logs its usage under an event group.
 */
public interface EventModelSource extends ModelSource {
}
