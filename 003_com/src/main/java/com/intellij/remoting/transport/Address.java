/*
 * Abstracts a remote endpoint that resolves to an InetSocketAddress or a description from three
 * ids and answers a reachability check. It redeclares equals and hashCode because RemoteStub
 * compares and hashes its Address with them.
 */
package com.intellij.remoting.transport;

import java.net.InetSocketAddress;

public interface Address {
    InetSocketAddress resolve(int classId, char packageId, char methodId);
    String describe(int classId, char packageId, char methodId);
    boolean isReachable(long number);
    @Override
    boolean equals(Object wrapper);
    @Override
    int hashCode();
}
