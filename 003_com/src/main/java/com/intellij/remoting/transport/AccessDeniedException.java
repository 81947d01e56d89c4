/*
 * RemoteException thrown when access is refused, as Registry2.acquire declares; like every
 * RemoteException it captures no stack trace.
 */
package com.intellij.remoting.transport;

public final class AccessDeniedException extends RemoteException {
}
