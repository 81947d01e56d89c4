/*
 * Opens Registry2 channels by session id or by port and two char codes, and lists channels, a list
 * declared never null.
 */
package com.intellij.remoting.transport;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface RegistryFactory {
    Registry2 openChannel(long session) throws ProtocolException;
    Registry2 openChannelAt(int port, char code, char status) throws ProtocolException;
    @NotNull List listChannels(long whence);
}
