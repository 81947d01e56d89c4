package com.intellij.shared.data;

/**
 * The data a dialog page carries beside its entry.
 */
public class Payload {
}
