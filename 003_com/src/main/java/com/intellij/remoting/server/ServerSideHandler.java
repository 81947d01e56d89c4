/*
 * Server-side handler that resolves a long object token to a StringTable and registers a result
 * token with two char ids, a ResultLookup and the sender's Address. Dispatcher.dispatch and
 * Session.bind both take instances of it.
 */
package com.intellij.remoting.server;

import com.intellij.remoting.transport.Address;
import com.intellij.remoting.data.StringTable;

import org.jetbrains.annotations.NotNull;

public interface ServerSideHandler {

    /**
     * Declared never to return null, so callers can use the table without a null check, unlike
     * ResultLookup.lookupObject.
     */
    @NotNull StringTable findObject(long objectToken);

    void register(int resultToken, char classId, char methodId, ResultLookup result, Address from)
            throws Exception;
}
