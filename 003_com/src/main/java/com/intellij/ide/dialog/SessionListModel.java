package com.intellij.ide.dialog;

/**
 * The list of products the product-list renderer draws.
 */
public class SessionListModel {
}
