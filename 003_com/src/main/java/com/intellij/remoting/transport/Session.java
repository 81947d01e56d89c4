/*
 * Connection that subscribes a Dispatcher for a client, binds ServerSideHandlers to object ids,
 * sends RemoteStubs and reports or closes pipes by id.
 */
package com.intellij.remoting.transport;

import com.intellij.remoting.server.ServerSideHandler;

public interface Session {
    void subscribe(Dispatcher router, long clientId) throws ProtocolException, DisconnectedException;
    void bind(long objectId, ServerSideHandler handler) throws TimeoutException;
    void send(long objectId, RemoteStub data) throws Exception;
    boolean isOpen(long pipeId);
    void close(long pipeId);
}
