package com.intellij.ide.Y.U.M;

import com.intellij.ide.Y.U.Yx;

import javax.swing.JComponent;

/**
 * A licensing dialog page bound to its step model.
 */
abstract class Q<T> extends JComponent {
  final Yx kind;
  final T model;

  Q(Yx kind, int keyHigh, T model, char keyMid, char keyLow) {
    this.kind = kind;
    this.model = model;
  }

  abstract void M(long key);
}
