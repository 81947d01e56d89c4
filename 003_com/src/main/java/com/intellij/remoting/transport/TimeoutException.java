/*
 * Non-final RemoteException for an expired wait, declared by Session.bind.
 */
package com.intellij.remoting.transport;

public class TimeoutException extends RemoteException {

}
