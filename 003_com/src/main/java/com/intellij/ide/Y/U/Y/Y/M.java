/*
 * Wraps a value of type T, which is a Yz, and implements the Yz interface by forwarding each call
 * through reflection rather than direct calls. Each forwarding method packs its int and char
 * arguments into one 64-bit key, then passes that key with a fixed id to MemberResolver.fieldOf to
 * read a target object and to MemberResolver.methodOf to find the Method. It then invokes that
 * Method with the arguments split back out of the key. Failures are unwrapped from
 * InvocationTargetException and every Throwable leaves through rethrowUnchecked, so checked
 * exceptions escape undeclared. A static callSites array, assigned during class initialization,
 * steers branches in currentActionEvent, resolveFromContext and failWithFormattedMessage, and a
 * lazily filled string table supplies the message text that failWithFormattedMessage builds.
 */
package com.intellij.ide.Y.U.Y.Y;

import com.intellij.ide.Y.I.h;
import com.intellij.ide.Y.U.Y.A;
import com.intellij.ide.Y.U.Y.L;
import com.intellij.ide.Y.U.Y.V;
import com.intellij.ide.Y.U.Y.YN;
import com.intellij.ide.Y.U.Y.Yz;
import com.intellij.ide.Y.U.Y.o;
import com.intellij.ide.Y.U.Y.r;
import com.intellij.ide.Y.U.Y.s;
import com.intellij.ide.Y.U.Y.w;
import com.intellij.ide.Y.U.Yx;
import com.intellij.ide.Y.z;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class M<T extends Yz> implements Yz {
    /**
     * Wrapped value, assigned once by the constructor and never reassigned because the field is
     * final; the constructor does not check it, so a subclass passing null leaves it null.
     */
    protected final T delegate;
    /**
     * Static, so one array is shared by every instance and subclass. The static initializer
     * assigns a fresh four-element array before anything else runs, and setCallSites can later
     * replace it with any array or with null. The shown code never indexes it: only whether it is
     * null changes the branches taken in currentActionEvent, resolveFromContext and
     * failWithFormattedMessage.
     */
    private static z[] callSites;
    /**
     * Source strings, one per slot, assigned at the end of the static initializer; decodeString
     * reads the slot its arguments select and never writes to this array.
     */
    private static final String[] baseBootstrap;
    /**
     * Cache parallel to baseBootstrap: a slot stays null until decodeString first decodes it, then
     * holds the interned result so later calls skip the work. It has four entries, so a computed
     * slot of 4 or more throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] baseTable;

    // Fills the encoded string table used by decodeString; each chunk is xored with a seed and a seven-step mask.
    static {
        // Collects results in order, with count as the next free index, so a fifth chunk would
        // throw ArrayIndexOutOfBoundsException.
        final String[] decoded = new String[4];
        int count = 0;
        final z[] sites = new z[4];
        String source = "";
        int sourceLength = ""
                .length();
        // Installs the call-sites array before decoding starts, so getCallSites returns non-null
        // to code running after initialization unless setCallSites replaces it.
        setCallSites(sites);
        // Length of the first chunk only; every later length is read from the character that
        // follows the previous chunk in source.
        char chunkLength = '*';
        // Starts at -1 because the loop increments before each substring, so the first chunk
        // begins at index 0.
        int position = -1;
        decode: while (true) {
            // Seed for the first source; the inner loop's tail switches to 67, so chunks of the
            // two sources are xored with different seeds.
            int seed = 86;
            position++;
            // substring throws StringIndexOutOfBoundsException if the length read for a chunk runs
            // past the end of source.
            String chunk = source.substring(position, position + chunkLength);
            // Stage -1 marks chunks of the first source; it becomes 0 once the tail of the inner
            // loop moves on to the second source.
            int stage = -1;
            while (true) {
                final char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    // Example of the cycle: index 9 gives 9 % 7 = 2, so it reuses the mask of
                    // index 2.
                    switch (index % 7) {
                        case 0: {
                            mask = 83;
                            break;
                        }
                        case 1: {
                            mask = 123;
                            break;
                        }
                        case 2: {
                            mask = 64;
                            break;
                        }
                        case 3: {
                            mask = 27;
                            break;
                        }
                        case 4: {
                            mask = 122;
                            break;
                        }
                        case 5: {
                            mask = 11;
                            break;
                        }
                        default: {
                            mask = 72;
                            break;
                        }
                    }
                    // Xor is its own inverse, so the same seed and index pattern applied again
                    // restores the input; with seed 86 at index 9 the effective key is 86 ^ 64 =
                    // 22.
                    chars[index] = (char)(chars[index] ^ (seed ^ mask));
                    index++;
                } while (index < chars.length);
                // Interning makes equal results share one String instance.
                final String value = new String(chars).intern();
                switch (stage) {
                    // Second-source chunks: after storing, either read the next length and fall to
                    // the loop tail to decode it with seed 67, or at the end assign both tables
                    // and leave both loops.
                    case 0: {
                        decoded[count++] = value;
                        // position now points at the length character of the next chunk; only if
                        // that lies inside source is there another chunk to cut.
                        if ((position += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(position);
                            break;
                        }
                        // Assigned only after every chunk has been stored, and baseTable starts
                        // empty so decodeString fills it slot by slot on demand.
                        baseBootstrap = decoded;
                        baseTable = new String[4];
                        break decode;
                    }
                    default: {
                        // First-source chunks: continue decode restarts the outer loop, which
                        // reapplies seed 86 and steps past the length character.
                        decoded[count++] = value;
                        if ((position += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(position);
                            continue decode;
                        }
                        source = "";
                        sourceLength = ""
                                .length();
                        chunkLength = '\t';
                        position = -1;
                        break;
                    }
                }
                // Tail shared by the source switch and stage-0 continuations: step past the length
                // character, cut the next chunk and mark stage 0 so the switch above routes it to
                // the publishing branch.
                seed = 67;
                position++;
                chunk = source.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }
    
    /**
     * Only stores the wrapped value; no lookups or checks run until a forwarding method is called.
     */
    protected M(final T delegate) {
        this.delegate = delegate;
    }
    
    /**
     * Returns the Yz read from a member of this instance that fieldOf selects from a fixed id and
     * the caller's key; a value that is not a Yz fails with ClassCastException, which then leaves
     * unchecked.
     */
    public Yz getDelegate(final long key) {
        try {
            return (Yz)MemberResolver.fieldOf(-858247514430257588L, key).get(this);
        }
        catch (Throwable t) {
            // rethrowUnchecked never returns; writing throw in front of it only tells the compiler
            // this path ends, and the same pattern closes every method below.
            throw rethrowUnchecked(t);
        }
    }
    
    @Nullable
    protected ActionEvent currentActionEvent(final long key) {
        final z[] callSites = getCallSites();
        final AWTEvent currentEvent = EventQueue.getCurrentEvent();
        AWTEvent awtEvent;
        // With callSites null the instanceof check is skipped, so an event of another type reaches
        // the cast and throws ClassCastException. With callSites set, as after class
        // initialization, any other event type returns null instead.
        if (callSites == null) {
            awtEvent = currentEvent;
        }
        else {
            if (!(currentEvent instanceof ActionEvent)) {
                return null;
            }
            awtEvent = currentEvent;
        }
        return (ActionEvent)awtEvent;
    }
    
    @NotNull
    @Override
    public Yx Y(final int high, final char mid, final char low) {
        try {
            // Packs high into bits 32-63, mid into bits 16-31 and low into bits 0-15, so high=1,
            // mid=2, low=3 gives 0x0000000100020003. Each char is zero-extended, and shifting left
            // 48 then right unsigned confines it to its own 16-bit field.
            final long key = (long)high << 32 | (long)mid << 48 >>> 32 | (long)low << 48 >>> 48;
            // Xor with zero leaves the key unchanged, so the three values split out below equal
            // the caller's high, mid and low.
            final long mixed = key ^ 0L;
            // Reverses the packing: the top 32 bits restore high with its sign, because (long)high
            // << 32 kept exactly those bits; the example key splits back into 1, 2 and 3.
            final int mixedHigh = (int)(mixed >>> 32);
            final int mixedMid = (int)(mixed << 32 >>> 48);
            final int mixedLow = (int)(mixed << 48 >>> 48);
            try {
                // The packed key goes to fieldOf with a fixed id, and the result is read against
                // this to get the object the call is forwarded to.
                final Object result = MemberResolver.fieldOf(1351233609890930842L, key).get(this);
                // Builds the argument array in the same order as this method's parameters, so the
                // looked-up Method receives the split key as int, char, char.
                final Object[] args = MemberResolver.packArgs(mixedHigh, (char)mixedMid, (char)mixedLow);
                final Method method = MemberResolver.methodOf(1541508651763690309L, key);
                final Yx value;
                try {
                    // Method.invoke wraps whatever the target throws in InvocationTargetException;
                    // the catch below rethrows the original so callers see the target's own
                    // exception.
                    value = (Yx)method.invoke(result, args);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // Because low is a char, low >= 0 always holds, so only a null result decides
                // whether the looked-up static method is invoked with the argument 0.
                if (low >= 0 && value == null) {
                    final Object[] array = MemberResolver.packArgs(0);
                    final Method report = MemberResolver.methodOf(1326106914573643656L, key);
                    try {
                        report.invoke(null, array);
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return value;
            }
            catch (IllegalStateException ex) {
                // unwrapState returns its argument unchanged, so the IllegalStateException is
                // rethrown as is, passes the outer catch and leaves through rethrowUnchecked still
                // unchanged.
                throw unwrapState(ex);
            }
        }
        catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    
    @NotNull
    protected h getHandler(final int high, final char mid, final char low) {
        try {
            final long key = (long)high << 32 | (long)mid << 48 >>> 32 | (long)low << 48 >>> 48;
            // Unlike the forwarding methods, the key is xored with a nonzero constant, so the
            // triple passed on differs from the caller's high, mid and low.
            final long mixed = key ^ 0x6D6A0E6713BL;
            final int mixedHigh = (int)(mixed >>> 32);
            final int mixedMid = (int)(mixed << 32 >>> 48);
            final int mixedLow = (int)(mixed << 48 >>> 48);
            try {
                // Int array read with a null receiver and indexed by the ordinal of kind below.
                final int[] ordinals = (int[])MemberResolver.fieldOf(7159661345553288346L, key).get(null);
                final Object[] args = MemberResolver.packArgs(mixedHigh, (char)mixedMid, (char)mixedLow);
                final Method method = MemberResolver.methodOf(7159832325609823029L, key);
                final Yx kind;
                try {
                    // The method is invoked on this rather than on a value read from a member, so
                    // the kind comes from this object's own Yx-returning method.
                    kind = (Yx)method.invoke(this, args);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                final h handler;
                // The table maps the ordinal of kind to case 1 or 2; any other entry, including 0
                // for an unmapped ordinal, throws IncompatibleClassChangeError, an ordinal past
                // the table's end throws ArrayIndexOutOfBoundsException, and a null kind throws
                // NullPointerException first.
                switch (ordinals[kind.ordinal()]) {
                    case 1: {
                        handler = (h)MemberResolver.fieldOf(7270752876102733524L, key).get(null);
                        break;
                    }
                    case 2: {
                        handler = (h)MemberResolver.fieldOf(7356063328865501577L, key).get(null);
                        break;
                    }
                    default: {
                        throw new IncompatibleClassChangeError();
                    }
                }
                // As in the Yx-returning overload, low >= 0 always holds for a char, so the report
                // method runs, here with 1, whenever the chosen h is null.
                if (low >= 0 && handler == null) {
                    final Object[] array = MemberResolver.packArgs(1);
                    final Method report = MemberResolver.methodOf(7159669941593939635L, key);
                    try {
                        report.invoke(null, array);
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return handler;
            }
            catch (IllegalStateException ex) {
                throw unwrapState(ex);
            }
        }
        catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    
    @Nullable
    public com.intellij.ide.Y.I.D resolveDelegate(final long key) {
        try {
            // The first argument is the key xored with a fixed constant, not the caller's key; the
            // second is a value read from this instance via fieldOf.
            final Object[] args = MemberResolver.packArgs(key ^ 0x2342B724571EL, MemberResolver.fieldOf(1697457981659817428L, key).get(this));
            final Method method = MemberResolver.methodOf(1693952048161678066L, key);
            try {
                // A null receiver works only if the looked-up method is static; Method.invoke
                // throws NullPointerException for an instance method called this way.
                return (com.intellij.ide.Y.I.D)method.invoke(null, args);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    
    // Checks the source against the known model kinds in turn; the last three resolve the nested model recursively.
    @Nullable
    protected static com.intellij.ide.Y.I.D resolveFromContext(@Nullable final long key, @Nullable final Yz source) {
        try {
            // The split of this transformed key is passed, around a static value chosen per
            // branch, to each child lookup below.
            final long mixed = key ^ 0x75FF698A4E00L;
            final int mixedHigh = (int)(mixed >>> 32);
            final int mixedMid = (int)(mixed << 32 >>> 48);
            final int mixedLow = (int)(mixed << 48 >>> 48);
            // Xor with zero keeps nestedKey equal to key, so each nested resolution receives the
            // caller's key unchanged.
            final long nestedKey = key ^ 0L;
            final z[] sites = getCallSites();
            // matches always holds the most recent instanceof result; each block returns when it
            // is true and otherwise loads the next type test for the block after it.
            boolean matches = source instanceof V;
            if (sites != null) {
                if (matches) {
                    return (com.intellij.ide.Y.I.D)MemberResolver.fieldOf(5016145840884534511L, key).get(null);
                }
                matches = source instanceof L;
            }
            // The guards differ: two blocks need key > 0, two need key >= 0 and two need only
            // callSites. A skipped block leaves matches holding the earlier test, so the next
            // block that runs acts on that earlier type; with key 0, an L source skips the two key
            // > 0 blocks and is answered by the block that serves s for positive keys.
            if (key > 0L && sites != null) {
                if (matches) {
                    return (com.intellij.ide.Y.I.D)MemberResolver.fieldOf(5015698849751225371L, key).get(null);
                }
                matches = source instanceof YN;
            }
            if (key > 0L && sites != null) {
                if (matches) {
                    return (com.intellij.ide.Y.I.D)MemberResolver.fieldOf(5016044133046031458L, key).get(null);
                }
                matches = source instanceof s;
            }
            if (key >= 0L && sites != null) {
                if (matches) {
                    return (com.intellij.ide.Y.I.D)MemberResolver.fieldOf(5155838725452951000L, key).get(null);
                }
                matches = source instanceof r;
            }
            // From here the matched source yields a child, fetched by invoking a method on source
            // with the split key and a static value, and that child is resolved again through a
            // static method with nestedKey.
            if (key >= 0L && sites != null) {
                if (matches) {
                    final Object[] args = MemberResolver.packArgs(mixedHigh, MemberResolver.fieldOf(5083618079889918172L, key).get(null), (char)mixedMid, (char)mixedLow);
                    final Method method = MemberResolver.methodOf(5093218525180535926L, key);
                    final Object child;
                    try {
                        child = method.invoke(source, args);
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    // The cast admits null, so a null child is handed on to the nested static
                    // method, while a child that is not a Yz throws ClassCastException.
                    final Object[] nestedArgs = MemberResolver.packArgs(nestedKey, (Yz)child);
                    final Method nested = MemberResolver.methodOf(4655599598115272172L, key);
                    try {
                        return (com.intellij.ide.Y.I.D)nested.invoke(null, nestedArgs);
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                matches = source instanceof o;
            }
            // Runs whenever callSites is set, whatever the sign of key.
            if (sites != null) {
                if (matches) {
                    final Object[] args = MemberResolver.packArgs(mixedHigh, MemberResolver.fieldOf(5179753243086897487L, key).get(null), (char)mixedMid, (char)mixedLow);
                    final Method method = MemberResolver.methodOf(5093218525180535926L, key);
                    final Object child;
                    try {
                        child = method.invoke(source, args);
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    final Object[] nestedArgs = MemberResolver.packArgs(nestedKey, (Yz)child);
                    final Method nested = MemberResolver.methodOf(4655599598115272172L, key);
                    try {
                        return (com.intellij.ide.Y.I.D)nested.invoke(null, nestedArgs);
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                // Negative keys end here when the source is not an L: source itself is returned
                // cast to D, so a source that is not a D throws ClassCastException and a null
                // source returns null.
                if (key < 0L) {
                    return (com.intellij.ide.Y.I.D)(Object)source;
                }
                matches = source instanceof A;
            }
            // With callSites null no block above runs, so this test still carries the instanceof V
            // result; with callSites set and a non-negative key it carries the instanceof A
            // result.
            if (!matches) {
                return null;
            }
            // Same child fetch and nested resolution as the r and o branches, but with a third
            // static value passed between mixedHigh and the two chars.
            final Object[] args = MemberResolver.packArgs(mixedHigh, MemberResolver.fieldOf(5077569048259391891L, key).get(null), (char)mixedMid, (char)mixedLow);
            final Method method = MemberResolver.methodOf(5093218525180535926L, key);
            final Object child;
            try {
                child = method.invoke(source, args);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            final Object[] nestedArgs = MemberResolver.packArgs(nestedKey, (Yz)child);
            final Method nested = MemberResolver.methodOf(4655599598115272172L, key);
            try {
                return (com.intellij.ide.Y.I.D)nested.invoke(null, nestedArgs);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    
    @Override
    public void Y(final int high, final com.intellij.ide.Y.U.Y.l entry, final char mid, final char low, final Object value) {
        try {
            final long key = (long)high << 32 | (long)mid << 48 >>> 32 | (long)low << 48 >>> 48;
            final long mixed = key ^ 0L;
            final int mixedHigh = (int)(mixed >>> 32);
            final int mixedMid = (int)(mixed << 32 >>> 48);
            final int mixedLow = (int)(mixed << 48 >>> 48);
            final Object result = MemberResolver.fieldOf(7694669351239243922L, key).get(this);
            final Object[] args = MemberResolver.packArgs(mixedHigh, entry, (char)mixedMid, (char)mixedLow, value);
            final Method method = MemberResolver.methodOf(7850513378974993351L, key);
            try {
                method.invoke(result, args);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    
    @Override
    public Object Y(final int high, final com.intellij.ide.Y.U.Y.l entry, final char mid, final char low) {
        try {
            final long key = (long)high << 32 | (long)mid << 48 >>> 32 | (long)low << 48 >>> 48;
            final long mixed = key ^ 0L;
            final int mixedHigh = (int)(mixed >>> 32);
            final int mixedMid = (int)(mixed << 32 >>> 48);
            final int mixedLow = (int)(mixed << 48 >>> 48);
            final Object result = MemberResolver.fieldOf(1049553906865159370L, key).get(this);
            final Object[] args = MemberResolver.packArgs(mixedHigh, entry, (char)mixedMid, (char)mixedLow);
            final Method method = MemberResolver.methodOf(625660307411921526L, key);
            try {
                return method.invoke(result, args);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    
    @Override
    public w Y(final com.intellij.ide.Y.U.Y.l entry, final int high, final char mid, final com.intellij.ide.Y.U.Y.l entry2, final Function function, final char low) {
        try {
            final long key = (long)high << 32 | (long)mid << 48 >>> 32 | (long)low << 48 >>> 48;
            final long mixed = key ^ 0L;
            final int mixedHigh = (int)(mixed >>> 32);
            final int mixedMid = (int)(mixed << 32 >>> 48);
            final int mixedLow = (int)(mixed << 48 >>> 48);
            final Object result = MemberResolver.fieldOf(-537695413988373805L, key).get(this);
            final Object[] args = MemberResolver.pack(entry, mixedHigh, (char)mixedMid, entry2, function, (char)mixedLow);
            final Method method = MemberResolver.methodOf(-563354025786785735L, key);
            try {
                return (w)method.invoke(result, args);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    
    @Override
    public w Y(final com.intellij.ide.Y.U.Y.l entry, final long key, final com.intellij.ide.Y.U.Y.l entry2, final com.intellij.ide.Y.U.Y.l entry3, final BiFunction biFunction) {
        try {
            final long mixed = key ^ 0L;
            final Object result = MemberResolver.fieldOf(4337499595544333931L, key).get(this);
            final Object[] args = MemberResolver.packArgs(entry, mixed, entry2, entry3, biFunction);
            final Method method = MemberResolver.methodOf(4365976426551773907L, key);
            try {
                return (w)method.invoke(result, args);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    
    @Override
    public w Y(final int high, final char mid, final char low, final com.intellij.ide.Y.U.Y.l entry, final Consumer consumer) {
        try {
            final long key = (long)high << 32 | (long)mid << 48 >>> 32 | (long)low << 48 >>> 48;
            final long mixed = key ^ 0L;
            final int mixedHigh = (int)(mixed >>> 32);
            final int mixedMid = (int)(mixed << 32 >>> 48);
            final int mixedLow = (int)(mixed << 48 >>> 48);
            final Object result = MemberResolver.fieldOf(-6757167174538194845L, key).get(this);
            final Object[] args = MemberResolver.packArgs(mixedHigh, (char)mixedMid, (char)mixedLow, entry, consumer);
            final Method method = MemberResolver.methodOf(-6628604529318810059L, key);
            try {
                return (w)method.invoke(result, args);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    
    @Override
    public w Y(final long key, final com.intellij.ide.Y.U.Y.l entry, final com.intellij.ide.Y.U.Y.l entry2, final Consumer consumer) {
        try {
            final long mixed = key ^ 0L;
            final Object result = MemberResolver.fieldOf(8166927373793903372L, key).get(this);
            final Object[] args = MemberResolver.packArgs(mixed, entry, entry2, consumer);
            final Method method = MemberResolver.methodOf(8626041145962424399L, key);
            try {
                return (w)method.invoke(result, args);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    
    /**
     * Always ends by throwing IllegalStateException whose message is a format string from
     * decodeString filled with two arguments from decodeString; it never returns normally.
     */
    private static void failWithFormattedMessage(final int kind) {
        // Cast to int at each decodeString call, which keeps only the low 32 bits of this long.
        final long seed = 126445492770150L;
        final z[] callSites = getCallSites();
        final String format = decodeString(1655545170 + 31123, -1655545170 + -(char)(-28678), (int)seed);
        final Object[] array = new Object[2];
        // The first argument is the same for every kind; only the second varies below.
        array[0] = decodeString(1655545170 + 31122, -1655545170 + -(char)(-15510), (int)seed);
        // With callSites null the switch is skipped and array[1] stays null when the message is
        // formatted.
        if (callSites != null) {
            // kind 1 selects one second argument from decodeString; any other value, including 0,
            // selects the other.
            switch (kind) {
                case 1: {
                    array[1] = decodeString(1655545170 + 31124, 1655545170 + (char)(-32768), (int)seed);
                    break;
                }
                default: {
                    array[1] = decodeString(1655545170 + 31125, 1655545170 + (char)(-30300), (int)seed);
                    break;
                }
            }
        }
        throw new IllegalStateException(String.format(format, array));
    }
    
    /**
     * Replaces the array shared by every instance; passing null flips the null-dependent branches
     * in the other methods.
     */
    public static void setCallSites(final z[] callSites) {
        M.callSites = callSites;
    }
    
    public static z[] getCallSites() {
        return M.callSites;
    }
    
    /**
     * Identity function: returns the same exception object, so the catch blocks that call it
     * rethrow without wrapping.
     */
    private static IllegalStateException unwrapState(final IllegalStateException ex) {
        return ex;
    }
    
    /**
     * Returns the string for the slot derived from its three arguments, decoding it on first use
     * and serving it from baseTable afterwards. Two threads arriving at an empty slot together may
     * both decode it, and both store the same interned result.
     */
    private static String decodeString(final int slotKey, final int shiftKey, final int salt) {
        // Only the low 16 bits of the xor choose the slot, so it lies in 0..65535; anything from 4
        // up indexes past the four-entry tables.
        final int slot = (slotKey ^ salt ^ 0x383) & 0xFFFF;
        if (M.baseTable[slot] == null) {
            final char[] charArray = M.baseBootstrap[slot].toCharArray();
            int offset;
            // The low byte of the first source character picks an offset from a fixed table; every
            // byte from 0 to 254 has its own case, so only 255 reaches the default. An empty
            // source string would fail here at charArray[0].
            switch (charArray[0] & '\u00ff') {
                case 0: {
                    offset = 128;
                    break;
                }
                case 1: {
                    offset = 26;
                    break;
                }
                case 2: {
                    offset = 219;
                    break;
                }
                case 3: {
                    offset = 39;
                    break;
                }
                case 4: {
                    offset = 206;
                    break;
                }
                case 5: {
                    offset = 18;
                    break;
                }
                case 6: {
                    offset = 106;
                    break;
                }
                case 7: {
                    offset = 240;
                    break;
                }
                case 8: {
                    offset = 115;
                    break;
                }
                case 9: {
                    offset = 200;
                    break;
                }
                case 10: {
                    offset = 201;
                    break;
                }
                case 11: {
                    offset = 12;
                    break;
                }
                case 12: {
                    offset = 38;
                    break;
                }
                case 13: {
                    offset = 132;
                    break;
                }
                case 14: {
                    offset = 72;
                    break;
                }
                case 15: {
                    offset = 88;
                    break;
                }
                case 16: {
                    offset = 55;
                    break;
                }
                case 17: {
                    offset = 170;
                    break;
                }
                case 18: {
                    offset = 150;
                    break;
                }
                case 19: {
                    offset = 76;
                    break;
                }
                case 20: {
                    offset = 242;
                    break;
                }
                case 21: {
                    offset = 81;
                    break;
                }
                case 22: {
                    offset = 51;
                    break;
                }
                case 23: {
                    offset = 179;
                    break;
                }
                case 24: {
                    offset = 40;
                    break;
                }
                case 25: {
                    offset = 211;
                    break;
                }
                case 26: {
                    offset = 218;
                    break;
                }
                case 27: {
                    offset = 121;
                    break;
                }
                case 28: {
                    offset = 187;
                    break;
                }
                case 29: {
                    offset = 228;
                    break;
                }
                case 30: {
                    offset = 83;
                    break;
                }
                case 31: {
                    offset = 14;
                    break;
                }
                case 32: {
                    offset = 192;
                    break;
                }
                case 33: {
                    offset = 15;
                    break;
                }
                case 34: {
                    offset = 96;
                    break;
                }
                case 35: {
                    offset = 222;
                    break;
                }
                case 36: {
                    offset = 92;
                    break;
                }
                case 37: {
                    offset = 82;
                    break;
                }
                case 38: {
                    offset = 155;
                    break;
                }
                case 39: {
                    offset = 249;
                    break;
                }
                case 40: {
                    offset = 188;
                    break;
                }
                case 41: {
                    offset = 43;
                    break;
                }
                case 42: {
                    offset = 25;
                    break;
                }
                case 43: {
                    offset = 216;
                    break;
                }
                case 44: {
                    offset = 165;
                    break;
                }
                case 45: {
                    offset = 205;
                    break;
                }
                case 46: {
                    offset = 107;
                    break;
                }
                case 47: {
                    offset = 235;
                    break;
                }
                case 48: {
                    offset = 10;
                    break;
                }
                case 49: {
                    offset = 130;
                    break;
                }
                case 50: {
                    offset = 84;
                    break;
                }
                case 51: {
                    offset = 255;
                    break;
                }
                case 52: {
                    offset = 56;
                    break;
                }
                case 53: {
                    offset = 80;
                    break;
                }
                case 54: {
                    offset = 191;
                    break;
                }
                case 55: {
                    offset = 157;
                    break;
                }
                case 56: {
                    offset = 230;
                    break;
                }
                case 57: {
                    offset = 73;
                    break;
                }
                case 58: {
                    offset = 151;
                    break;
                }
                case 59: {
                    offset = 3;
                    break;
                }
                case 60: {
                    offset = 250;
                    break;
                }
                case 61: {
                    offset = 74;
                    break;
                }
                case 62: {
                    offset = 5;
                    break;
                }
                case 63: {
                    offset = 34;
                    break;
                }
                case 64: {
                    offset = 6;
                    break;
                }
                case 65: {
                    offset = 29;
                    break;
                }
                case 66: {
                    offset = 109;
                    break;
                }
                case 67: {
                    offset = 174;
                    break;
                }
                case 68: {
                    offset = 251;
                    break;
                }
                case 69: {
                    offset = 75;
                    break;
                }
                case 70: {
                    offset = 50;
                    break;
                }
                case 71: {
                    offset = 20;
                    break;
                }
                case 72: {
                    offset = 153;
                    break;
                }
                case 73: {
                    offset = 47;
                    break;
                }
                case 74: {
                    offset = 197;
                    break;
                }
                case 75: {
                    offset = 149;
                    break;
                }
                case 76: {
                    offset = 162;
                    break;
                }
                case 77: {
                    offset = 140;
                    break;
                }
                case 78: {
                    offset = 27;
                    break;
                }
                case 79: {
                    offset = 127;
                    break;
                }
                case 80: {
                    offset = 227;
                    break;
                }
                case 81: {
                    offset = 233;
                    break;
                }
                case 82: {
                    offset = 100;
                    break;
                }
                case 83: {
                    offset = 247;
                    break;
                }
                case 84: {
                    offset = 66;
                    break;
                }
                case 85: {
                    offset = 248;
                    break;
                }
                case 86: {
                    offset = 41;
                    break;
                }
                case 87: {
                    offset = 189;
                    break;
                }
                case 88: {
                    offset = 231;
                    break;
                }
                case 89: {
                    offset = 1;
                    break;
                }
                case 90: {
                    offset = 8;
                    break;
                }
                case 91: {
                    offset = 102;
                    break;
                }
                case 92: {
                    offset = 156;
                    break;
                }
                case 93: {
                    offset = 54;
                    break;
                }
                case 94: {
                    offset = 119;
                    break;
                }
                case 95: {
                    offset = 93;
                    break;
                }
                case 96: {
                    offset = 16;
                    break;
                }
                case 97: {
                    offset = 42;
                    break;
                }
                case 98: {
                    offset = 101;
                    break;
                }
                case 99: {
                    offset = 98;
                    break;
                }
                case 100: {
                    offset = 22;
                    break;
                }
                case 101: {
                    offset = 86;
                    break;
                }
                case 102: {
                    offset = 57;
                    break;
                }
                case 103: {
                    offset = 171;
                    break;
                }
                case 104: {
                    offset = 129;
                    break;
                }
                case 105: {
                    offset = 21;
                    break;
                }
                case 106: {
                    offset = 139;
                    break;
                }
                case 107: {
                    offset = 108;
                    break;
                }
                case 108: {
                    offset = 202;
                    break;
                }
                case 109: {
                    offset = 214;
                    break;
                }
                case 110: {
                    offset = 37;
                    break;
                }
                case 111: {
                    offset = 60;
                    break;
                }
                case 112: {
                    offset = 152;
                    break;
                }
                case 113: {
                    offset = 120;
                    break;
                }
                case 114: {
                    offset = 217;
                    break;
                }
                case 115: {
                    offset = 177;
                    break;
                }
                case 116: {
                    offset = 97;
                    break;
                }
                case 117: {
                    offset = 117;
                    break;
                }
                case 118: {
                    offset = 239;
                    break;
                }
                case 119: {
                    offset = 110;
                    break;
                }
                case 120: {
                    offset = 36;
                    break;
                }
                case 121: {
                    offset = 77;
                    break;
                }
                case 122: {
                    offset = 59;
                    break;
                }
                case 123: {
                    offset = 126;
                    break;
                }
                case 124: {
                    offset = 58;
                    break;
                }
                case 125: {
                    offset = 131;
                    break;
                }
                case 126: {
                    offset = 161;
                    break;
                }
                case 127: {
                    offset = 158;
                    break;
                }
                case 128: {
                    offset = 168;
                    break;
                }
                case 129: {
                    offset = 172;
                    break;
                }
                case 130: {
                    offset = 67;
                    break;
                }
                case 131: {
                    offset = 185;
                    break;
                }
                case 132: {
                    offset = 195;
                    break;
                }
                case 133: {
                    offset = 160;
                    break;
                }
                case 134: {
                    offset = 35;
                    break;
                }
                case 135: {
                    offset = 213;
                    break;
                }
                case 136: {
                    offset = 23;
                    break;
                }
                case 137: {
                    offset = 79;
                    break;
                }
                case 138: {
                    offset = 180;
                    break;
                }
                case 139: {
                    offset = 196;
                    break;
                }
                case 140: {
                    offset = 220;
                    break;
                }
                case 141: {
                    offset = 69;
                    break;
                }
                case 142: {
                    offset = 215;
                    break;
                }
                case 143: {
                    offset = 143;
                    break;
                }
                case 144: {
                    offset = 166;
                    break;
                }
                case 145: {
                    offset = 232;
                    break;
                }
                case 146: {
                    offset = 89;
                    break;
                }
                case 147: {
                    offset = 99;
                    break;
                }
                case 148: {
                    offset = 70;
                    break;
                }
                case 149: {
                    offset = 141;
                    break;
                }
                case 150: {
                    offset = 7;
                    break;
                }
                case 151: {
                    offset = 186;
                    break;
                }
                case 152: {
                    offset = 125;
                    break;
                }
                case 153: {
                    offset = 203;
                    break;
                }
                case 154: {
                    offset = 226;
                    break;
                }
                case 155: {
                    offset = 105;
                    break;
                }
                case 156: {
                    offset = 181;
                    break;
                }
                case 157: {
                    offset = 0;
                    break;
                }
                case 158: {
                    offset = 45;
                    break;
                }
                case 159: {
                    offset = 78;
                    break;
                }
                case 160: {
                    offset = 229;
                    break;
                }
                case 161: {
                    offset = 87;
                    break;
                }
                case 162: {
                    offset = 246;
                    break;
                }
                case 163: {
                    offset = 112;
                    break;
                }
                case 164: {
                    offset = 175;
                    break;
                }
                case 165: {
                    offset = 173;
                    break;
                }
                case 166: {
                    offset = 237;
                    break;
                }
                case 167: {
                    offset = 33;
                    break;
                }
                case 168: {
                    offset = 194;
                    break;
                }
                case 169: {
                    offset = 44;
                    break;
                }
                case 170: {
                    offset = 116;
                    break;
                }
                case 171: {
                    offset = 146;
                    break;
                }
                case 172: {
                    offset = 252;
                    break;
                }
                case 173: {
                    offset = 167;
                    break;
                }
                case 174: {
                    offset = 19;
                    break;
                }
                case 175: {
                    offset = 65;
                    break;
                }
                case 176: {
                    offset = 63;
                    break;
                }
                case 177: {
                    offset = 9;
                    break;
                }
                case 178: {
                    offset = 238;
                    break;
                }
                case 179: {
                    offset = 114;
                    break;
                }
                case 180: {
                    offset = 48;
                    break;
                }
                case 181: {
                    offset = 17;
                    break;
                }
                case 182: {
                    offset = 62;
                    break;
                }
                case 183: {
                    offset = 204;
                    break;
                }
                case 184: {
                    offset = 209;
                    break;
                }
                case 185: {
                    offset = 244;
                    break;
                }
                case 186: {
                    offset = 241;
                    break;
                }
                case 187: {
                    offset = 193;
                    break;
                }
                case 188: {
                    offset = 11;
                    break;
                }
                case 189: {
                    offset = 144;
                    break;
                }
                case 190: {
                    offset = 184;
                    break;
                }
                case 191: {
                    offset = 32;
                    break;
                }
                case 192: {
                    offset = 159;
                    break;
                }
                case 193: {
                    offset = 135;
                    break;
                }
                case 194: {
                    offset = 142;
                    break;
                }
                case 195: {
                    offset = 253;
                    break;
                }
                case 196: {
                    offset = 245;
                    break;
                }
                case 197: {
                    offset = 118;
                    break;
                }
                case 198: {
                    offset = 190;
                    break;
                }
                case 199: {
                    offset = 223;
                    break;
                }
                case 200: {
                    offset = 154;
                    break;
                }
                case 201: {
                    offset = 90;
                    break;
                }
                case 202: {
                    offset = 145;
                    break;
                }
                case 203: {
                    offset = 91;
                    break;
                }
                case 204: {
                    offset = 134;
                    break;
                }
                case 205: {
                    offset = 71;
                    break;
                }
                case 206: {
                    offset = 225;
                    break;
                }
                case 207: {
                    offset = 95;
                    break;
                }
                case 208: {
                    offset = 113;
                    break;
                }
                case 209: {
                    offset = 68;
                    break;
                }
                case 210: {
                    offset = 85;
                    break;
                }
                case 211: {
                    offset = 49;
                    break;
                }
                case 212: {
                    offset = 30;
                    break;
                }
                case 213: {
                    offset = 176;
                    break;
                }
                case 214: {
                    offset = 224;
                    break;
                }
                case 215: {
                    offset = 169;
                    break;
                }
                case 216: {
                    offset = 137;
                    break;
                }
                case 217: {
                    offset = 148;
                    break;
                }
                case 218: {
                    offset = 46;
                    break;
                }
                case 219: {
                    offset = 236;
                    break;
                }
                case 220: {
                    offset = 111;
                    break;
                }
                case 221: {
                    offset = 13;
                    break;
                }
                case 222: {
                    offset = 198;
                    break;
                }
                case 223: {
                    offset = 52;
                    break;
                }
                case 224: {
                    offset = 182;
                    break;
                }
                case 225: {
                    offset = 221;
                    break;
                }
                case 226: {
                    offset = 254;
                    break;
                }
                case 227: {
                    offset = 183;
                    break;
                }
                case 228: {
                    offset = 122;
                    break;
                }
                case 229: {
                    offset = 94;
                    break;
                }
                case 230: {
                    offset = 103;
                    break;
                }
                case 231: {
                    offset = 147;
                    break;
                }
                case 232: {
                    offset = 163;
                    break;
                }
                case 233: {
                    offset = 104;
                    break;
                }
                case 234: {
                    offset = 31;
                    break;
                }
                case 235: {
                    offset = 133;
                    break;
                }
                case 236: {
                    offset = 164;
                    break;
                }
                case 237: {
                    offset = 124;
                    break;
                }
                case 238: {
                    offset = 208;
                    break;
                }
                case 239: {
                    offset = 212;
                    break;
                }
                case 240: {
                    offset = 2;
                    break;
                }
                case 241: {
                    offset = 178;
                    break;
                }
                case 242: {
                    offset = 138;
                    break;
                }
                case 243: {
                    offset = 210;
                    break;
                }
                case 244: {
                    offset = 28;
                    break;
                }
                case 245: {
                    offset = 64;
                    break;
                }
                case 246: {
                    offset = 61;
                    break;
                }
                case 247: {
                    offset = 199;
                    break;
                }
                case 248: {
                    offset = 123;
                    break;
                }
                case 249: {
                    offset = 53;
                    break;
                }
                case 250: {
                    offset = 24;
                    break;
                }
                case 251: {
                    offset = 234;
                    break;
                }
                case 252: {
                    offset = 243;
                    break;
                }
                case 253: {
                    offset = 136;
                    break;
                }
                case 254: {
                    offset = 207;
                    break;
                }
                default: {
                    offset = 4;
                    break;
                }
            }
            // shiftKey ^ salt supplies two key bytes: the low byte starts the key for even
            // positions and the next byte starts the key for odd positions.
            final int shift = shiftKey ^ salt;
            // Subtraction wraps into 0..255: a low byte of 16 with an offset of 48 gives -32,
            // raised to 224.
            int evenKey = (shift & 0xFF) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Masking to 16 bits and shifting right by 8 isolates bits 8-15, so this value is also
            // 0..255 before the offset is subtracted.
            int oddKey = ((shift & 0xFFFF) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions keep separate running keys, so each key evolves only from
            // every other character.
            for (int i = 0; i < charArray.length; ++i) {
                if (i % 2 == 0) {
                    charArray[i] ^= evenKey;
                    // Rotates the 8-bit key right by 3 and mixes in the character just produced:
                    // key 0x81 with result 0x41 gives 0x1030 ^ 0x41 = 0x1071, masked to 0x71.
                    // Because each key feeds on earlier output, characters must be processed
                    // strictly in order.
                    evenKey = (evenKey >>> 3 | evenKey << 5) ^ charArray[i];
                    evenKey &= 0xFF;
                }
                else {
                    charArray[i] ^= oddKey;
                    oddKey = (oddKey >>> 3 | oddKey << 5) ^ charArray[i];
                    oddKey &= 0xFF;
                }
            }
            // Interned before caching, so equal results in different slots share one instance.
            M.baseTable[slot] = new String(charArray).intern();
        }
        return M.baseTable[slot];
    }
    
    /**
     * Rethrows any Throwable without wrapping or declaring it: the cast to the type variable T is
     * unchecked and erased, and callers infer T as an unchecked type, so checked exceptions escape
     * methods that do not declare them. It never returns; its RuntimeException return type only
     * lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable t) throws T {
        throw (T)t;
    }
}
