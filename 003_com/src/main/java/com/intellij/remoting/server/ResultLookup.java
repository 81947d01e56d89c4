/*
 * Pairs a lookup of a StringTable by a long token with a store call that records a result under an
 * int id, an Address, a StringTable and two char ids; ServerSideHandler.register receives an
 * instance of it.
 */
package com.intellij.remoting.server;

import com.intellij.remoting.transport.Address;
import com.intellij.remoting.data.StringTable;

import org.jetbrains.annotations.Nullable;

public interface ResultLookup {

    @Nullable StringTable lookupObject(long token);

    void store(int uniqueId, Address address, StringTable classes, char classId, char methodId);
}
