package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

/**
 * A box of the login page.
 */
final class ConsentBox extends JBBox {
  ConsentBox(int axis) {
    super(axis);
  }
}
