/*
 * Base checked exception for the remoting types; subclasses inherit both its message constructors'
 * behaviour and its stack-trace skipping.
 */
package com.intellij.remoting.transport;

public abstract class RemoteException extends Exception {

    protected RemoteException() {  }
    protected RemoteException(String m) { super(m); }

    // No stack trace is captured.
    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }

    /**
     * Stores the caller's array reference in shared static state; RemoteStub's constructor also
     * replaces it.
     */
    public static void setTags(String[] tags) { RemoteException.tags = tags; }

    public static String[] getTags() { return tags; }

    /**
     * Has no initializer, so it stays null until setTags is first called.
     */
    private static String[] tags;

    static {
        if (RemoteException.getTags() != null) { RemoteException.setTags(new String[1]); }
    }
}
