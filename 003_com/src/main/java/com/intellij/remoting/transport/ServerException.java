/*
 * RemoteException for a server-side failure, declared by Registry2.acquire.
 */
package com.intellij.remoting.transport;

public final class ServerException extends RemoteException {
}
