package com.intellij.ide.coroutines;

/**
 * A client session of the host, as the licence code sees it.
 */
public class ClientSession2 {
}
