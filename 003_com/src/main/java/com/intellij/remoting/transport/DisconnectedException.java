/*
 * RemoteException for a lost connection, declared by Session.subscribe.
 */
package com.intellij.remoting.transport;

public final class DisconnectedException extends RemoteException {
}
