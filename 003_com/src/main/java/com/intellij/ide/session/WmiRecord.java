package com.intellij.ide.session;

/**
 * The two properties the machine query reads.
 */
enum WmiRecord {
  Manufacturer, Model
}
