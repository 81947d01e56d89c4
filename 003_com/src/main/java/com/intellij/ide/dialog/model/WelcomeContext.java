package com.intellij.ide.dialog.model;

/**
 * The onboarding dialog's model.
 */
public interface WelcomeContext extends ModelSource {
}
