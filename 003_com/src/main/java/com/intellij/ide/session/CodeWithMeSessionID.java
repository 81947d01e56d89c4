package com.intellij.ide.session;

/**
 * The id of a session's product, by which its entry and message are found.
 */
public class CodeWithMeSessionID {
}
