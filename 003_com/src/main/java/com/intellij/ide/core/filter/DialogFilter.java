package com.intellij.ide.core.filter;

/**
 * The settings that choose which products the older dialog shows.
 */
public class DialogFilter {
}
