/*
 * Turns a StringTable of incoming data into a ServerSideHandler, which the server side then uses
 * to find objects and register results.
 */
package com.intellij.remoting.server;

import com.intellij.remoting.data.StringTable;

public interface ClientFactory {
    ServerSideHandler create(StringTable incomingData);
}
