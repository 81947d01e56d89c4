package com.intellij.ide.session;

/**
 * An item a {@link ModelBridge} lists.
 */
public class ModelItem {
}
