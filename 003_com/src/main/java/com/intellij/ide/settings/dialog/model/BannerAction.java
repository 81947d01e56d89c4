package com.intellij.ide.settings.dialog.model;

/**
 * An action a banner offers: its text and its handler.
 */
public class BannerAction {
}
