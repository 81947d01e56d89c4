package com.intellij.remoting.transport;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Objects;

/**
 * The address of a remote object: a host and port, reachable when a connection opens within the given time.
 */
public final class InetEndpoint implements Address {
  private final InetSocketAddress address;

  public InetEndpoint(InetSocketAddress address) {
    this.address = address;
  }

  @Override
  public InetSocketAddress resolve(int classId, char packageId, char methodId) {
    return address;
  }

  @Override
  public String describe(int classId, char packageId, char methodId) {
    return address.getHostString() + ":" + address.getPort();
  }

  @Override
  public boolean isReachable(long timeoutMillis) {
    try (Socket socket = new Socket()) {
      socket.connect(address, (int) Math.max(1, Math.min(Integer.MAX_VALUE, timeoutMillis)));
      return true;
    }
    catch (IOException e) {
      return false;
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof InetEndpoint && Objects.equals(address, ((InetEndpoint) o).address);
  }

  @Override
  public int hashCode() {
    return address.hashCode();
  }
}
