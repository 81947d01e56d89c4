package com.intellij.ide.settings.dialog.model;

/**
 * An error or information banner of a settings page: its text, its actions and whether it can be closed.
 */
public class BannerModel {
}
