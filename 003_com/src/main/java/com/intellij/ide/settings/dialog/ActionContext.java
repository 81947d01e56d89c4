package com.intellij.ide.settings.dialog;

/**
 * What a banner action's handler is given when the action runs.
 */
public class ActionContext {
}
