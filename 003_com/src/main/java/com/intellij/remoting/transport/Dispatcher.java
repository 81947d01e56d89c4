/*
 * Routes a call, identified by a long method id and the sender's Address, to a ServerSideHandler;
 * Session.subscribe takes one.
 */
package com.intellij.remoting.transport;

import com.intellij.remoting.server.ServerSideHandler;

public interface Dispatcher {
    void dispatch(ServerSideHandler target, long methodId, Address from) throws Exception;
}
