/*
 * Non-final RemoteException for protocol failures, with or without a message; RegistryFactory and
 * Session.subscribe declare it.
 */
package com.intellij.remoting.transport;

public class ProtocolException extends RemoteException {
    public ProtocolException() { }
    public ProtocolException(String message) { super(message); }
}
