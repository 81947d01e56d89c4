package com.intellij.ide.dialog;

/**
 * The mode a dialog model is shown in; the banners' widths follow it. The dialog model calls it its view descriptor.
 */
public enum ExecutorProvider {
  WIDE,
  NARROW
}
