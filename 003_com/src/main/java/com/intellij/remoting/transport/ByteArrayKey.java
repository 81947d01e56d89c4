/*
 * Wraps a byte array so it can serve as a value-based key: equality compares contents and hashing
 * and printing decode the bytes as UTF-8. Every override reads the array through MemberResolver
 * and rethrows any failure unchecked through sneakyThrow.
 */
package com.intellij.remoting.transport;

import com.jetbrains.codeWithMe.model.MemberResolver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// The bytes field is read through MemberResolver by numeric ids.
final class ByteArrayKey {
    private final byte[] bytes;

    /**
     * The caller's array is kept by reference, so changing it afterwards changes this key's equals
     * and hashCode results.
     */
    ByteArrayKey(byte[] bytes) {
        this.bytes = bytes;
    }

    private byte[] getBytes(long call) {
        try {
            return (byte[]) MemberResolver.fieldOf(-2626926684141977660L, call).get(this);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Decoding uses the String constructor, so malformed UTF-8 sequences become replacement
     * characters rather than failing.
     */
    @Override
    public String toString() {
        try {
            return new String((byte[]) MemberResolver.fieldOf(-9216328105299106730L, 14959228716279L).get(this), StandardCharsets.UTF_8);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            if (this == o)
                return true;
            if (o instanceof ByteArrayKey) {
                ByteArrayKey that = (ByteArrayKey) o;
                // Arrays.equals compares length and each byte, so two keys over distinct arrays
                // with the same contents are equal.
                return Arrays.equals((byte[]) MemberResolver.fieldOf(-5376606463274020563L, 139747813667212L).get(this), (byte[]) MemberResolver.fieldOf(-5376606463274020563L, 139747813667212L).get(that));
            } else {
                return false;
            }

        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Hashes the decoded string, which stays consistent with equals: byte-equal arrays always
     * decode to equal strings and so to equal hashes.
     */
    @Override
    public int hashCode() {
        try {
            return new String((byte[]) MemberResolver.fieldOf(1915438430430641882L, 12005696216699L).get(this), StandardCharsets.UTF_8).hashCode();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked cast is erased, so a checked Throwable leaves without being declared; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...) so the compiler
     * sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
