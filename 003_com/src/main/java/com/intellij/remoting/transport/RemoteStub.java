/*
 * Client-side reference to a remote object, identified by a ByteArrayKey built from raw bytes and
 * an Address. Equality and hashing combine both parts, and toString joins a fixed prefix with
 * them. Field and method access, including the reflective byte-returning call, goes through
 * MemberResolver, and any failure leaves unchecked through sneakyThrow.
 */
package com.intellij.remoting.transport;

import com.intellij.ide.coroutines.ClientSession3;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through MemberResolver by numeric ids.
public class RemoteStub {

    /**
     * Value-based key over the constructor's byte array; equals compares it by content.
     */
    private final @NotNull ByteArrayKey key;
    private final Address address;
    /**
     * Built once when the class loads and interned; toString puts it before the address and key.
     */
    private static final String TO_STRING_PREFIX;

    static {
        // Each character is XOR-ed with 22 and a key that repeats every 7 positions.
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 44;
                    break;
                case 1:
                    mask = 94;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 120;
                    break;
                case 4:
                    mask = 103;
                    break;
                case 5:
                    mask = 32;
                    break;
                default:
                    mask = 16;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (22 ^ mask));
            index++;
        } while (index < chars.length);
        TO_STRING_PREFIX = new String(chars).intern();
    }

    public RemoteStub(int from, byte[] data, char classId, char methodId, Address address) {
        this.key = new ByteArrayKey(data);
        this.address = address;
        // Each construction replaces RemoteException's shared tags with a new four-element array
        // whenever ClientSession3.getFlags() is non-null, so creating stubs changes static state
        // seen by all callers.
        if (ClientSession3.getFlags() != null) {
            RemoteException.setTags(new String[4]);
        }
    }

    public byte[] invokeBytes(long todo) {
        try {
            long argumentsKey = todo ^ 0x7023a699e74cL;
            Object target = MemberResolver.fieldOf(4378753513758015059L, todo).get(this);
            Object[] arguments = MemberResolver.packArgs(argumentsKey);
            Method bytesMethod = MemberResolver.methodOf(4378887002642726084L, todo);
            try {
                return ((byte[]) bytesMethod.invoke(target, arguments));
            } catch (InvocationTargetException ee) {
                // Unwraps the reflective wrapper so the invoked method's own exception reaches the
                // caller, after passing through sneakyThrow.
                throw ee.getTargetException();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The caller's number selects the member read through MemberResolver; the result is cast to
     * Address, so a value of another type fails with ClassCastException.
     */
    public Address getAddress(long stub) {
        try {
            return (Address) MemberResolver.fieldOf(2335793952804619245L, stub).get(this);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public String toString() {
        try {
            // String concatenation prints a null address as "null", and the key prints as its
            // UTF-8 decoded bytes.
            return TO_STRING_PREFIX + (Address) MemberResolver.fieldOf(461724720370738671L, 126274439152261L).get(this) + "" + (ByteArrayKey) MemberResolver.fieldOf(461676190332945663L, 126274439152261L).get(this) + "";
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            if (this == o)
                return true;
            if (o instanceof RemoteStub) {
                RemoteStub anotherRemoteStub = (RemoteStub) o;
                // Objects.equals treats two null addresses as equal, so stubs with no address
                // match on their keys alone.
                return Objects.equals((Address) MemberResolver.fieldOf(-1832961312567261929L, 19321309160061L).get(this), (Address) MemberResolver.fieldOf(-1832961312567261929L, 19321309160061L).get(anotherRemoteStub)) && Objects.equals((ByteArrayKey) MemberResolver.fieldOf(-1832869087649274873L, 19321309160061L).get(this), (ByteArrayKey) MemberResolver.fieldOf(-1832869087649274873L, 19321309160061L).get(anotherRemoteStub));
            } else {
                return false;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int hashCode() {
        try {
            Object target = MemberResolver.fieldOf(8547685802482234376L, 66138830566002L).get(this);
            Object[] arguments = MemberResolver.emptyArgs();
            Method hashMethod = MemberResolver.methodOf(8547761578234029300L, 66138830566002L);
            int result;
            try {
                // Multiplies the reflectively obtained hash by 29 before adding the address hash;
                // for a hash of 2 and an address hash of 5 the result is 2 * 29 + 5 = 63, and
                // large values wrap by int overflow.
                result = 29 * (Integer) hashMethod.invoke(target, arguments);
            } catch (InvocationTargetException ee) {
                throw ee.getTargetException();
            }
            // A null address adds 0, matching equals, which accepts two null addresses.
            result += ((Address) MemberResolver.fieldOf(8547602090793473304L, 66138830566002L).get(this)) == null ? 0 : ((Address) MemberResolver.fieldOf(8547602090793473304L, 66138830566002L).get(this)).hashCode();
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same unchecked rethrow helper as in ByteArrayKey; the return type exists only so callers can
     * write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
