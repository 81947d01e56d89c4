/*
 * Registry of RemoteStub references that acquires and releases stubs by long ids, connects by
 * three ids, waits and locates Addresses.
 */
package com.intellij.remoting.transport;

public interface Registry2 {
    void release(RemoteStub ref, long objectId);
    RemoteStub acquire(long sid) throws AccessDeniedException, ServerException;
    void connect(int cid, char rid, char tid);
    void await(long delta) throws InterruptedException;
    Address locate(long l);
}
